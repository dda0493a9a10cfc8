/*
 * Stand-in backend's data set (see Server): the books, chapters and the rest it ships, and what the
 * app's calls and a test's own calls store.
 */
package server;

final class Data {
	static void reset() {
	}

	static Object file(String path) {
		return null;
	}
}
