/*
 * Stand-in backend's endpoints for books (see Server): book-city lists, categories, search,
 * albums, micro-reads, book detail, comments, chapters and chapter texts, nearby books, the pages
 * on the backend, and the carriers' chapter pages that tt.util.PageFetcher scrapes with their login.
 */
package server;

import static server.Server.obj;
import static server.Server.on;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import server.Data.Book;
import server.Data.Comment;
import server.Server.Req;

final class BookApi {

	static void register() {
		on("/read/api/getHomeData2api.do", BookApi::home);
		on("/read/api/getOfferDataapi.do", r -> map(page(r, books(r, b -> b.type == r.num("type", 1)), 20),
				b -> obj("id", b.id, "img", Data.cover(b), "bookmode", mode(b), "name", b.name, "type", "" + b.type, "introduce", b.intro)));
		on("/read/api/dmsapi.do", r -> map(page(r, rank(r), 20),
				b -> obj("id", b.id, "name", b.name, "img", Data.cover(b), "type", "" + b.type, "introduce", b.intro)));
		on("/read/api/getTypesapi.do", r -> map(list(Data.CATEGORIES), c -> {
			List<Book> in = books(r, b -> b.cat.equals(c[0]));
			return obj("id", Integer.parseInt(c[0]), "name", c[1], "img", Data.image("cate/" + c[0]), "ct", "" + in.size(),
					"books", map(in.subList(0, Math.min(3, in.size())), b -> obj("bookName", b.name)));
		}));
		on("/read/api/getBooksByTypeapi.do", r -> map(page(r, books(r, b -> b.price == 0 && (r.get("type").matches("0?") || b.cat.equals(r.get("type")))), 20),
				b -> obj("id", b.id, "name", b.name, "img", Data.cover(b), "classify", category(b.cat), "introduce", b.intro)));
		on("/read/dm/findCartons.do", r -> obj("result", map(page(r, books(null, b -> b.cat.equals(r.get("classifyId"))), 20), BookApi::carton)));
		on("/read/dm/findMagCartons.do", r -> {
			Set<String> mags = new LinkedHashSet<>();
			for (Book b : books(r, b -> b.type == 3 && b.cat.equals(r.get("classifyId"))))
				mags.add(b.author);
			return obj("result", map(page(r, new ArrayList<>(mags), 20), m -> obj("img", Data.image("mag/" + Math.abs(m.hashCode())), "author", m)));
		});
		on("/read/dm/findMagByAuthor.do", r -> obj("result", map(page(r, books(r, b -> b.type == 3 && b.author.equals(r.get("author"))), 20), BookApi::carton)));
		on("/read/api/findBooksByFrequencyapi.do", r -> obj("result", map(page(r, books(r, b -> b.type != 3 && b.frequency == r.num("frequency", 1)), 20),
				b -> obj("author", b.author, "bookClick", b.click, "bookTitle", b.name, "cartonId", Integer.parseInt(b.id), "categoryName",
						category(b.cat), "description", b.intro, "img", Data.cover(b)))));
		on("/read/album/find.do", r -> obj("result", map(albums(r.get("operators")),
				a -> obj("name", a[1], "id", a[0], "img", Data.image("album/" + a[0]), "introduce", a[2], "type", "1"))));
		on("/read/api/getAlbumBooksapi.do", r -> {
			for (String[] a : albums(""))
				if (a[0].equals(r.get("id")))
					return obj("album", obj("name", a[1], "introduce", a[2], "pic", Data.image("album/pic" + a[0])), "books", map(ids(a[3]), BookApi::short4));
			return null;
		});
		on("/read/dm/findAd.do", r -> {
			for (String row : Data.APPS) {
				String[] a = row.split("\\|");
				if (a[0].equals(r.get("cartonId")))
					return obj("result", List.of(obj("company", a[2], "recomment", a[8], "date", a[7], "downTimes", a[6], "downUrl",
							Data.base() + "/read/load/app" + a[0] + ".apk", "logo", Data.image("app/logo" + a[0]), "introduce", a[9], "appName", a[1],
							"price", a[5], "appSize", a[4], "ver", a[3], "pic", Data.image("app/s" + a[0] + "a") + "#_#" + Data.image("app/s" + a[0] + "b"))));
			}
			return obj("result", List.of());
		});
		on("/read/micro/findOneMicroNew.do", r -> {
			List<String[]> items = new ArrayList<>();
			for (String row : Data.MICROS) {
				String[] m = row.split("\\|");
				if (r.num("microListId", 6) == 6 || m[1].equals(r.get("microListId")))
					items.add(0, m);
			}
			return obj("result", map(page(r, items, 10), m -> {
				Map<String, Object> o = obj("id", m[0], "bookTitle", m[2], "img", Data.image("micro/" + m[0]), "introduce", m[4], "cartegory", m[1], "from", m[3]);
				if (m[1].equals("4") || m[1].equals("5"))
					o.put("imgUrlStr", pictures(m).stream().limit(5).collect(Collectors.joining("#_#")));
				else
					o.put("url", Data.base() + "/read/micro/" + m[0] + ".html");
				return o;
			}));
		});
		on("/read/micro/findPic.do", r -> {
			for (String row : Data.MICROS) {
				String[] m = row.split("\\|");
				if (m[0].equals(r.get("picClassiId")))
					return obj("result", map(pictures(m), u -> obj("PicUrl", u)));
			}
			return obj("result", List.of());
		});
		on("/read/micro/", r -> {
			for (String row : Data.MICROS) {
				String[] m = row.split("\\|");
				if (r.path.equals("/read/micro/" + m[0] + ".html"))
					return html(m[2], "<p>" + m[3] + "</p><p>" + m[4] + "</p>");
			}
			return null;
		});
		on("/read/dm/search.do", BookApi::search);
		on("/read/api/hotSearchBookapi.do", r -> map(page(r, sorted(books(r, b -> true),
				Comparator.comparing((Book b) -> -Data.searchCounts.getOrDefault(b.id, 0)).thenComparing(b -> -b.click)), 10),
				b -> obj("bookAuthor", b.author, "keywords", b.keyWords.split("#")[0], "img", Data.cover(b), "bookId", Integer.parseInt(b.id),
						"wordsNum", "" + Data.words(b), "bookName", b.name)));
		on("/read/api/guessYouLikeapi.do", BookApi::guess);
		on("/read/bigClassify/dms.do", r -> obj("result", map(page(r, books(r, b -> true), 100), b -> obj("bookTitle", b.name))));
		on("/read/api/addSearchRecordapi.do", r -> {
			if (!Data.BOOKS.containsKey(r.get("searchRecord.bookid")))
				return "false";
			Data.searchedBy.computeIfAbsent(r.get("searchRecord.deviceno"), k -> new ArrayList<>()).add(r.get("searchRecord.bookid"));
			return "success";
		});
		on("/read/api/dm2api.do", BookApi::detail);
		on("/read/api/bookCommentsapi.do", r -> {
			List<Comment> all = Data.comments.getOrDefault(r.get("cartonId"), List.of());
			int sum = 0;
			for (Comment c : all)
				sum += c.stars;
			return obj("count", obj("pf", all.isEmpty() ? 0 : Math.round((float) sum / all.size()), "ct", all.size()),
					"res", map(r.p.containsKey("pageNo") ? page(r, all, 20) : all, c -> obj("downTimes", 0, "upTimes", 0, "time", c.time,
							"froms", c.froms, "userName", c.userName, "content", c.content, "stars", c.stars, "head", c.head)));
		});
		on("/read/api/commentsAddapi.do", r -> {
			Data.User u = Data.userById(r.get("id"));
			int stars = r.num("flag", 0);
			if (u == null || !Data.BOOKS.containsKey(r.get("cartonId")) || r.get("discuss").trim().isEmpty() || stars < 1 || stars > 10)
				return "false";
			Data.addComment(r.get("cartonId"), u, r.get("discuss").trim(), stars);
			Data.comments.get(r.get("cartonId")).get(0).froms = r.get("froms").isEmpty() ? "安卓手机" : r.get("froms");
			return "success";
		});
		on("/read/api/userRecommendAddapi.do", r -> {
			if (Data.userById(r.get("userId")) == null || !Data.BOOKS.containsKey(r.get("id")))
				return "false";
			Data.like(r.get("id"), r.get("userId"));
			return "success";
		});
		on("/read/api/isUpdateapi.do", r -> Data.BOOKS.containsKey(r.get("id")) ? "" + Data.BOOKS.get(r.get("id")).chapters.length : "0");
		on("/read/api/allCharptersapi.do", r -> book(r) == null ? null : chapterList(book(r)));
		on("/read/api/getCharptersapi.do", r -> book(r) == null ? null : map(page(r, chapterList(book(r)), 10000),
				c -> obj("name", c.get("name"), "subUrls", c.get("subUrls"))));
		on("/read/api/findSingleChapterapi.do", r -> {
			Book b = book(r);
			int f = r.num("flag", -1);
			return b == null || f < 0 || f >= b.chapters.length ? null
					: obj("name", b.chapters[f], "localSubUrls", Data.localUrl(b, f), "subUrls", Data.carrierUrl(b, f));
		});
		on("/read/api/findSingleChapterSubUrlsapi.do", r -> {
			Book b = book(r);
			int f = r.num("flag", -1);
			return b == null || f < 0 || f >= b.chapters.length ? null
					: obj("id", Data.chapterId(b, f) + "_" + f, "localSubUrls", Data.hasServerCopy(b, f) ? "false" : "true");
		});
		on("/read/api/uploadFile1api.do", r -> {
			Book b = book(r);
			for (Server.Part p : r.files) {
				int f = Integer.parseInt("0" + p.fileName.replaceAll("\\.t$", "").replaceAll("\\D", ""));
				if (b != null && f < b.chapters.length && p.data.length > 0)
					Data.uploads.put(b.id + "/" + f, decodeText(p.data));
			}
			return "success";
		});
		on("/read/api/dmAroundapi.do", r -> {
			Book b = book(r);
			if (b == null)
				return null;
			List<Object> words = new ArrayList<>();
			for (int f = 0; f < b.chapters.length; f++)
				// the nearby reader opens a chapter only when its isFree is "0" (as getCharptersapi's list, which it marks all "0")
				words.add(obj("localSubUrls", Data.hasServerCopy(b, f) ? Data.localUrl(b, f) : Data.carrierUrl(b, f), "name", b.chapters[f], "isFree", "0"));
			return obj("carton", obj("name", b.name, "bookClick", "" + b.click, "bookWordNum", "" + Data.words(b), "bookPrice", b.priceText,
					"bookPriceNum", Data.money(b.price), "bookAuthor", b.author, "img", Data.cover(b), "loadChaptersNum", "" + b.chapters.length,
					"introduce", b.intro, "bookStatus", "" + b.status, "cartonWordss", words));
		});
		on("/read/api/getBooksapi.do", r -> {
			Map<String, String[]> near = new LinkedHashMap<>();
			for (int i = Data.reads.size() - 1; i >= 0; i--)
				near.putIfAbsent(Data.reads.get(i)[1], Data.reads.get(i));
			List<Object> out = new ArrayList<>();
			for (String[] read : near.values()) {
				Book b = Data.BOOKS.get(read[1]);
				if (b != null && visible(b, r.get("operatorId")))
					out.add(obj("name", b.name, "bookAuthor", b.author, "bookChaptersNum", "" + b.chapters.length, "img", Data.cover(b), "cartonId", b.id,
							"distance", "" + (Math.abs(read[0].hashCode()) % 40 + 1) * 50, "dtype", 1, "frm", r.get("frm").isEmpty() ? "1" : r.get("frm")));
			}
			return out;
		});
		on("/read/log/readBook.do", r -> {
			if (!Data.BOOKS.containsKey(r.get("cartonId")))
				return "false";
			Data.reads.add(new String[] { r.get("deviceId"), r.get("cartonId"), Data.now() });
			return "success";
		});
		// the carriers' chapter pages, as PageFetcher reads them for loginState 1, 2 and 3
		on("/iread/wml/l/readbook.jsp", r -> carrierPage(r, "bid", "cid", (b, f) -> {
			StringBuilder s = new StringBuilder("<div id=\"top\"><div>中国移动手机阅读</div><div>" + b.name + "</div><div>" + b.author + "</div><div>" + b.chapters[f]
					+ "</div><div><img src=\"/iread/cover_file/" + b.carrierId + "/cover.jpg\" /></div><div>" + b.intro + "</div></div><div class=\"text_yellow\"><p>");
			s.append("<span>").append(b.chapters[f]).append("</span>");
			for (String l : Data.lines(b, f))
				s.append("<span>").append(l).append("</span>");
			return s.append("</p><a href=\"#\">下一章</a></div>").toString();
		}));
		on("/pages/3g/contentReadTo.action", r -> carrierPage(r, "cntindex", "chapterseno", (b, f) -> "<div class=\"book_list\"><p><a href=\"#\">目录</a>"
				+ "<a href=\"#\">书架</a><a href=\"contentRead.action?cntindex=" + b.carrierId + "&amp;chapterseno=" + (b.carrierFirst + f) + "\">在线阅读</a></p></div>"
				+ "<div class=\"book_list book_read_online\">" + b.chapters[f] + "</div>"));
		on("/pages/3g/contentRead.action", r -> carrierPage(r, "cntindex", "chapterseno", (b, f) -> "<div class=\"book_list book_read_online\">"
				+ b.chapters[f] + "<br />" + String.join("<br />", Data.lines(b, f)) + "<img src=\"" + Data.base() + "/pages/3g/img/" + b.carrierId + "_" + f + ".jpg\" /></div>"));
		on("/goChapterContent.action", r -> carrierPage(r, "bookId", "chapterId", (b, f) -> {
			List<String> l = new ArrayList<>(Data.lines(b, f));
			l.add(0, b.chapters[f]);
			boolean rest = r.get("rest").equals("1") || r.get("curpage").equals("2");
			List<String> part = rest ? l.subList(l.size() / 2, l.size()) : l.subList(0, l.size() / 2);
			String self = "/goChapterContent.action?bookId=" + b.carrierId + "&amp;chapterId=" + (b.carrierFirst + f);
			return "<form><a href=\"" + self + "\">上一页</a><a href=\"" + self + "&amp;rest=1\">" + (rest ? "返回" : "余下全文") + "</a></form>"
					+ "<form>" + (rest ? 2 : 1) + "/2页</form><div class=\"article\"><div><p>" + String.join("</p><p>", part) + "</p></div></div>";
		}));
		// the carrier's login (PhoneLoginTask): a session cookie only for the number and code a test's own call set
		on("/iread/wml/l/login.jsp", r -> {
			String code = Data.logins.get(r.get("msisdn"));
			if (code == null || !code.equals(r.get("code")))
				return html("未登录", "<p>未登录</p>");
			String sid = "S" + Data.nextId++;
			Data.sessions.add(sid);
			Server.Reply page = new Server.Reply(html("已登录", "<p>已登录</p>").getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
			page.cookie = "JSESSIONID=" + sid + "; Path=/";
			return page;
		});
		// pages on the backend
		on("/read/singleBook.jsp", r -> {
			Book b = Data.BOOKS.get(r.get("id"));
			return b == null ? null : html(b.name, "<img src=\"" + Data.cover(b) + "\"/><p>" + b.author + "</p><p>" + b.intro + "</p><a href=\""
					+ Data.base() + "/read/load/load2.jsp\">下载阅读</a>");
		});
		on("/read/load/load2.jsp", r -> html("下载", "<a href=\"" + Data.base() + "/read/load/reader.apk\">下载 " + Data.VERSION_NAME + "</a>"));
		on("/", r -> r.path.equals("/") ? html("多点阅读", "<p>版本 " + Data.VERSION_NAME + "，共 " + Data.BOOKS.size() + " 本书</p><a href=\""
				+ Data.base() + "/read/load/load2.jsp\">下载</a>") : null);
		on("/read/contribute.jsp", r -> html("投稿", "<p>欢迎投稿，现有作者 " + Data.AUTHORS.length + " 位。</p>"));
		on("/read/mail4user.jsp", r -> html("感谢有你", "<p>感谢 " + Data.users.size() + " 位读者：" + Data.users.values().stream()
				.map(u -> u.userName).collect(Collectors.joining("、")) + "</p>"));
		on("/read/news/index.jsp", r -> {
			Book b = UserApi.surpriseBook();
			return html("今日惊喜", "<p>今日惊喜：《" + b.name + "》</p><p>" + b.intro + "</p>");
		});
	}

	// ---- lists ----
	static boolean visible(Book b, String operator) {
		return b.op == 0 || operator.matches("0?") || operator.equals("" + b.op);
	}

	/** The data set's books the operator in the request offers (all with r null), by clicks. */
	static List<Book> books(Req r, Predicate<Book> keep) {
		List<Book> out = new ArrayList<>();
		for (Book b : Data.BOOKS.values())
			if ((r == null || visible(b, r.get("operatorId"))) && keep.test(b))
				out.add(b);
		return sorted(out, Comparator.comparing(b -> -b.click));
	}

	static <T> List<T> sorted(List<T> l, Comparator<T> c) {
		l.sort(c);
		return l;
	}

	/** Paging as the app asks: page pageNo (from 1) of pageSize items; past the end, empty. */
	static <T> List<T> page(Req r, List<T> all, int defSize) {
		int size = r.num("pageSize", defSize), no = Math.max(1, r.num("pageNo", 1));
		int from = (no - 1) * size;
		return size <= 0 ? all : from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
	}

	static <T> List<Object> map(List<T> l, Function<T, Object> f) {
		List<Object> out = new ArrayList<>();
		for (T t : l)
			out.add(f.apply(t));
		return out;
	}

	static <T> List<T> list(T[] a) {
		return new ArrayList<>(List.of(a));
	}

	static List<Book> ids(String csv) {
		List<Book> out = new ArrayList<>();
		for (String id : csv.split(","))
			if (Data.BOOKS.containsKey(id.trim()))
				out.add(Data.BOOKS.get(id.trim()));
		return out;
	}

	static Book book(Req r) {
		return Data.BOOKS.get(r.get("cartonId"));
	}

	static String category(String id) {
		for (String[][] t : new String[][][] { Data.CATEGORIES, Data.MAG_CATEGORIES })
			for (String[] c : t)
				if (c[0].equals(id))
					return c[1];
		return "";
	}

	static String mode(Book b) {
		return b.price == 0 ? "0" : b.priceText.contains("章") ? "1" : "2";
	}

	static String free(Book b, int flag) {
		return flag < b.free ? "1" : "0";
	}

	static Map<String, Object> carton(Book b) {
		return obj("img", Data.cover(b), "author", b.author, "cartonId", b.id, "bookTitle", b.name, "bookClick", "" + b.click);
	}

	static Map<String, Object> short4(Book b) {
		return obj("id", b.id, "name", b.name, "bookauthor", b.author, "bookclick", "" + b.click);
	}

	static Map<String, Object> tab(Book b) {
		return obj("id", b.id, "img", Data.cover(b), "author", b.author, "name", b.name, "type", "" + b.type);
	}

	/** Rankings: 1 by clicks, 2 by recommendations, 3 finished books. */
	static List<Book> rank(Req r) {
		int type = r.num("type", 1);
		List<Book> l = books(r, b -> b.type != 3 && (type != 3 || b.status == 1));
		return type == 2 ? sorted(l, Comparator.comparing((Book b) -> -Data.likes.getOrDefault(b.id, Set.of()).size()).thenComparing(b -> -b.click)) : l;
	}

	static List<String[]> albums(String operator) {
		List<String[]> out = new ArrayList<>();
		for (String row : Data.ALBUMS) {
			String[] a = row.split("\\|");
			if (ids(a[3]).stream().anyMatch(b -> visible(b, operator)))
				out.add(a);
		}
		return out;
	}

	static List<String> pictures(String[] micro) {
		List<String> out = new ArrayList<>();
		for (int i = 1; i <= Integer.parseInt(micro[5]); i++)
			out.add(Data.image("micro/" + micro[0] + "_" + i));
		return out;
	}

	static Object home(Req r) {
		List<Book> all = books(r, b -> b.type != 3);
		int n = r.num("pageSize", 6);
		Map<String, Integer> byAuthor = new LinkedHashMap<>();
		for (Book b : all)
			byAuthor.merge(b.author, b.click, Integer::sum);
		List<Object> rmzz = new ArrayList<>();
		for (String[] a : sorted(list(Data.AUTHORS), Comparator.comparing(a -> -byAuthor.getOrDefault(a[0], 0))))
			if (byAuthor.containsKey(a[0]))
				rmzz.add(obj("author", a[0], "introduce", a[1], "img", Data.image("author/" + Math.abs(a[0].hashCode())), "books",
						map(books(r, b -> b.author.equals(a[0])), b -> obj("bookName", b.name, "introduce", b.intro, "bookId", b.id))));
		List<Object> packs = new ArrayList<>();
		for (String row : Data.PACKAGES) {
			String[] p = row.split("\\|");
			if (p[4].equals("1") && (p[3].equals("0") || r.get("operatorId").matches("0?") || p[3].equals(r.get("operatorId"))))
				packs.add(obj("title", p[1]));
		}
		List<Book> liked = sorted(new ArrayList<>(all), Comparator.comparing((Book b) -> -Data.likes.getOrDefault(b.id, Set.of()).size()).thenComparing(b -> -b.click));
		return obj("rmxs", map(all.subList(0, Math.min(8, all.size())), b -> obj("bookId", b.id, "bookName", b.name)),
				"ads", List.of(obj("id", all.get(0).id, "pic", Data.image("ad/" + all.get(0).id), "type", 0), obj("id", "1", "pic", Data.image("ad/album1"), "type", 3),
						obj("id", "1", "pic", Data.image("ad/app1"), "type", 4), obj("id", "1", "pic", Data.image("ad/package1"), "type", 5),
						obj("id", "0", "pic", Data.image("ad/news"), "type", 2, "url", Data.base() + "/read/news/index.jsp")),
				"yc", tabList(all, 1, n), "cb", tabList(all, 2, n), "np", tabList(all, 4, n), "nvp", tabList(all, 5, n),
				"byzt", obj("zt", map(albums(r.get("operatorId")), a -> obj("name", a[1])), "by", packs), "rmzz", rmzz,
				"rms", map(liked.subList(0, Math.min(n, liked.size())), b -> obj("bookId", b.id, "img", Data.cover(b), "bookName", b.name, "introduce", b.intro)));
	}

	private static List<Object> tabList(List<Book> all, int type, int n) {
		return map(all.stream().filter(b -> b.type == type).limit(n).collect(Collectors.toList()), BookApi::tab);
	}

	static Object search(Req r) {
		String k = r.get("keywords").trim().toLowerCase();
		List<Book> hits = k.isEmpty() ? List.of() : books(r, b -> (b.name + " " + b.author + " " + b.keyWords + " " + category(b.cat)).toLowerCase().contains(k));
		if (r.num("pageNo", 1) == 1)
			for (Book b : hits)
				Data.searchCounts.merge(b.id, 1, Integer::sum);
		return obj("result", map(page(r, hits, 20), b -> obj("id", b.id, "name", b.name, "img", Data.cover(b), "author", b.author, "bookClick", "" + b.click)));
	}

	/** Three books (the search screen has three places) from the categories of what this device searched, bought or read; else the most read. */
	static Object guess(Req r) {
		String d = r.get("deviceNo");
		Set<String> seen = new LinkedHashSet<>(Data.searchedBy.getOrDefault(d, List.of()));
		for (Data.Record rec : Data.records)
			if (rec.deviceNo.equals(d))
				seen.add(rec.bookId);
		for (String[] read : Data.reads)
			if (read[0].equals(d))
				seen.add(read[1]);
		Set<String> cats = ids(String.join(",", seen)).stream().map(b -> b.cat).collect(Collectors.toSet());
		List<Book> l = books(r, b -> b.type != 3 && !seen.contains(b.id) && (cats.isEmpty() || cats.contains(b.cat)));
		return map(l.subList(0, Math.min(3, l.size())), b -> obj("bookName", b.name, "bookId", Integer.parseInt(b.id), "img", Data.cover(b)));
	}

	static Object detail(Req r) {
		Book b = book(r);
		if (b == null)
			return null;
		int n = b.chapters.length;
		Set<String> fans = Data.likes.getOrDefault(b.id, Set.of());
		Set<String> mine = Data.owned.getOrDefault(r.get("deviceId"), Set.of());
		int bought = 0;
		for (int f = 0; f < n; f++)
			if (mine.contains(Data.chapterId(b, f)))
				bought++;
		List<Comment> cs = Data.comments.getOrDefault(b.id, List.of());
		double stars = cs.stream().mapToInt(c -> c.stars).average().orElse(0) / 2;
		List<Object> words = new ArrayList<>();
		for (int f : new int[] { 0, n - 1 })
			words.add(obj("name", b.chapters[f], "isFree", free(b, f), "id", Data.chapterId(b, f) + "_" + f));
		List<Object> heads = new ArrayList<>();
		for (String id : fans)
			if (heads.size() < 6)
				heads.add(obj("tx", Data.image("head/" + id)));
		List<Book> tj = books(null, o -> o != b && o.type != 3);
		tj.sort(Comparator.comparing((Book o) -> o.cat.equals(b.cat) ? 0 : 1));
		return obj("carton", obj("name", b.name, "img", Data.cover(b), "introduce", b.intro, "bookClick", "" + b.click, "bookPrice", b.priceText,
				"bookAuthor", b.author, "bookWordNum", "" + Data.words(b), "bookChaptersNum", n, "bookStatus", "" + b.status, "categoryId", b.cat,
				"bookPriceNum", Data.money(b.price), "packageId", Integer.parseInt(b.pkg), "isRecord", bought, "isLoad", b.carrierId.equals(b.id) ? 1 : 0,
				"tj1", "字数：" + Data.words(b), "tj2", "章节：" + n, "tj3", "评分：" + String.format("%.1f", stars), "categoryName", category(b.cat),
				"pl", "评论：" + cs.size(), "dmoney", b.price == 0 ? "0" : "1", "bookAuthorPic", Data.image("author/" + Math.abs(b.author.hashCode())),
				"isLike", fans.contains(r.get("id")) ? "1" : "0", "keyWords", b.keyWords, "cartonWordss", words, "friendsHead", heads),
				"TJBooks", map(tj.subList(0, Math.min(3, tj.size())), o -> obj("id", o.id, "name", o.name, "img", Data.cover(o), "author", o.author)));
	}

	/** allCharptersapi: every chapter in order (flag = index, id = "<chapterId>_<flag>"). */
	static List<Map<String, Object>> chapterList(Book b) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (int f = 0; f < b.chapters.length; f++)
			out.add(obj("id", Data.chapterId(b, f) + "_" + f, "name", b.chapters[f], "subUrls", Data.carrierUrl(b, f), "localSubUrls", Data.localUrl(b, f),
					"isFree", free(b, f), "flag", f));
		return out;
	}

	interface PageBody {
		String body(Book b, int flag);
	}

	/**
	 * A carrier's chapter page: the text when the chapter is free or bought; else what the carrier
	 * answers a reader who has not paid: its login page without a session, with one its order
	 * page (the c_order_f form PayActivity confirms), whose confirmation (order=1) fails.
	 */
	static Object carrierPage(Req r, String bookKey, String chapterKey, PageBody page) {
		Object[] at = Data.byCarrier(r.get(bookKey), r.get(chapterKey));
		if (at == null)
			return null;
		Book b = (Book) at[0];
		int f = (Integer) at[1];
		if (Data.readable(b, f))
			return html(b.name, page.body(b, f));
		if (r.get("order").equals("1"))
			return html("订购失败", "<p>订购失败，未扣费。</p>");
		if (!Data.session(r.cookie))
			return html("登录", "<p>本章为付费章节，请先登录。</p><form action=\"/iread/wml/l/login.jsp\"><input name=\"msisdn\"/><input name=\"code\"/>"
					+ "<input type=\"submit\" value=\"登录\"/></form>");
		return html("订购", "<p>《" + b.name + "》" + b.chapters[f] + "</p><p>资费：" + b.priceText + "</p><form class=\"c_order_f\" method=\"post\" action=\""
				+ r.path + "?" + bookKey + "=" + r.get(bookKey) + "&amp;" + chapterKey + "=" + r.get(chapterKey) + "&amp;order=1\">"
				+ "<input type=\"checkbox\" name=\"sms\"/>免费开通短信更新提醒<input type=\"submit\" value=\"确认订购\"/></form>");
	}

	static String html(String title, String body) {
		return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/><title>" + title + "</title></head><body>" + body
				+ "</body></html>";
	}

	/** An uploaded chapter file: UTF-8 if it is valid UTF-8, else GBK (as PageFetcher writes them). */
	static String decodeText(byte[] data) {
		try {
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(data)).toString();
		} catch (CharacterCodingException e) {
			return new String(data, Charset.forName("GBK"));
		}
	}
}
