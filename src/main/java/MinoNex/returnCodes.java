/*
 * Shared integer status codes that ServerManager compares login, event registration and config
 * results against.
 */
package MinoNex;

/**
 * 統一的return code定義
 */
public class returnCodes {
	static int OK = 0;
	static int FAILED = 1;
	static int TIMEOUT = 2;
	static int REPEAT = 3;
	static int SOCKET_ERR = 0xffff;
	static int ADMIN_EXISTED = 100;
}
