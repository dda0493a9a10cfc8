/*
 * Stand-in backend's endpoints for users, payments and gifts (see Server).
 */
package server;

final class UserApi {
	static void register() {
	}
}
