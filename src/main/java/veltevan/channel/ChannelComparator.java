/*
 * Comparator for DummyChannel objects, ascending by physical channel number.
 */
package veltevan.channel;

import java.util.Comparator;

import veltevan.DummyChannel;

/**
 * Orders channels by their physical number ("Physical").
 */
public class ChannelComparator implements Comparator {
  String key;

  public ChannelComparator(String key) {
    this.key = key;
  }

  public int compare(Object o1, Object o2) {
    // The subtraction gives a negative, zero or positive result; channels 0 and 2 give -2, so
    // channel 0 sorts first.
    return ((DummyChannel) o1).getChannelPhysicalNum() - ((DummyChannel) o2).getChannelPhysicalNum();
  }
}
