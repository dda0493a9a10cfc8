/*
 * Stand-in backend's endpoints for books (see Server).
 */
package server;

final class BookApi {
	static void register() {
	}
}
