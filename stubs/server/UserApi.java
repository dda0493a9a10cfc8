/*
 * Stand-in backend's endpoints for users, logs, payments and coins, consume records, monthly
 * packages, gift books and the rest (see Server), plus the hooks a test calls for what only the
 * outside world grants (/stub/*).
 */
package server;

import static server.BookApi.map;
import static server.BookApi.page;
import static server.Server.obj;
import static server.Server.on;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Data.Book;
import server.Data.Gift;
import server.Data.GiftBook;
import server.Data.Record;
import server.Data.User;
import server.Server.Req;

final class UserApi {

	static void register() {
		on("/read/release/verfiy.do", r -> obj("update", r.num("versionCode", 0) < Data.VERSION_CODE ? "true" : "false", "versionCode", "" + Data.VERSION_CODE,
				"downUrl", Data.base() + "/read/load/reader.apk", "updateMsg", Data.UPDATE_MSG));
		on("/read/release/findTips.do", r -> obj("result", map(Arrays.asList(Data.TIPS), t -> obj("tip", t[0]))));
		for (String log : new String[] { "/read/log/appStart.do", "/read/log/pv.do", "/read/admin/advice/addDm.do", "/read/release/jiuCuo.do",
				"/read/api/upAddapi.do", "/read/api/pmsBookAddapi.do" })
			on(log, UserApi::note);
		on("/read/api/userSearchapi.do", r -> {
			User u = Data.users.get(r.get("deviceNo"));
			return u == null ? "false" : user(u);
		});
		on("/read/api/userAddapi.do", r -> {
			String d = r.get("userInfo.deviceNo");
			if (d.isEmpty())
				return "false";
			if (!Data.users.containsKey(d))
				Data.addUser(d, r.get("userInfo.phone").replace("null", ""));
			return "success";
		});
		on("/read/api/userUpdateapi.do", r -> {
			User u = Data.userById(r.get("userInfo.id"));
			if (u == null || r.get("userInfo.userName").trim().isEmpty())
				return "false";
			u.userName = r.get("userInfo.userName").trim();
			u.sex = r.get("userInfo.sex").matches("[012]") ? r.get("userInfo.sex") : u.sex;
			u.email = r.get("userInfo.email");
			u.phone = r.get("userInfo.phone").replace("null", "");
			return "success";
		});
		on("/read/api/userWantedapi.do", r -> {
			if (r.get("bookName").trim().isEmpty())
				return "0";
			note(r);
			return "1";
		});
		on("/read/api/readFAQapi.do", r -> map(Arrays.asList(Data.FAQ), q -> obj("question", q[0], "answer", q[1])));
		// coins, purchases and records
		on("/read/api/duobRecordAddapi.do", UserApi::buy);
		on("/read/api/findPayedCidapi.do", r -> {
			Set<String> mine = Data.owned.getOrDefault(r.get("deviceNo"), Set.of());
			List<Object> paid = new ArrayList<>();
			for (String id : r.get("chapterIds").split(","))
				if (mine.contains(id.trim()))
					paid.add(id.trim());
			return paid;
		});
		on("/read/cmapi/findShareBookcmapi.do", r -> {
			Set<String> types = new LinkedHashSet<>();
			for (String[] s : Data.shareRecords)
				if (s[0].equals(r.get("deviceNo")) && s[1].equals(r.get("shareDate")) && s[2].equals(r.get("bookId")))
					types.add(s[3]);
			return new ArrayList<>(types);
		});
		on("/read/cmapi/recordShareBookcmapi.do", r -> {
			Data.shareRecords.add(new String[] { r.get("deviceNo"), r.get("shareDate"), r.get("bookId"), r.get("type"), Data.now().substring(0, 10) });
			return "success";
		});
		on("/read/api/recordAddapi.do", r -> {
			Book b = BookApi.book(r);
			int f = r.num("flag", -1);
			if (b == null || f < 0 || f >= b.chapters.length || !Data.users.containsKey(r.get("deviceNo")))
				return "false";
			if (r.get("isPayed").equals("1") && own(r.get("deviceNo"), b, List.of(Data.chapterId(b, f))) > 0)
				record(r.get("deviceNo"), b, "今日惊喜", "章", parse(r.get("payMoney")));
			return "success";
		});
		on("/read/api/todaySurpriseapi.do", r -> {
			Book b = surpriseBook();
			return obj("adName", "今日惊喜：《" + b.name + "》", "adDeclare", b.intro, "slogan", "今天免费读《" + b.name + "》一章", "adPic",
					Data.image("surprise/" + b.id), "id", b.id);
		});
		on("/read/api/myCostapi.do", r -> {
			List<Object> out = new ArrayList<>();
			for (int i = Data.records.size() - 1; i >= 0; i--) {
				Record c = Data.records.get(i);
				Book b = Data.BOOKS.get(c.bookId);
				if (c.deviceNo.equals(r.get("deviceNo")) && (r.get("type").isEmpty() || r.get("type").equals(b.type == 3 ? "2" : "1"))
						&& c.time.startsWith(r.get("costTime")) && (r.get("cartonId").isEmpty() || r.get("cartonId").equals(b.id)))
					out.add(obj("payMoney", Data.money(c.money), "payWay", c.payWay, "payBy", c.payBy, "costTime", c.time, "bookName", b.name, "bookId", b.id));
			}
			return out;
		});
		on("/read/api/zfbapi.do", r -> {
			Map<String, String> p = new HashMap<>(r.p);
			for (String pair : r.get("body").split("&"))
				if (pair.contains("="))
					p.putIfAbsent(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			User u = Data.userById(p.getOrDefault("userId", ""));
			double coins = parse(p.getOrDefault("dMoney", ""));
			if (u == null || coins <= 0)
				return "false";
			String no = "ZFB" + System.currentTimeMillis() + Data.orders.size();
			Data.orders.add(new String[] { no, u.id, Data.money(coins), "0" });
			return "partner=\"2088000000000000\"&seller_id=\"pay@duodian.example\"&out_trade_no=\"" + no + "\"&subject=\"" + r.get("subject")
					+ "\"&body=\"" + coins + "\"&total_fee=\"" + Data.money(coins / 10) + "\"&notify_url=\"" + Data.base()
					+ "/read/api/alipayNotifyapi.do\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\""
					+ "&sign=\"stand-in\"&sign_type=\"RSA\"";
		});
		// Alipay's notice that an order was paid: credits the order's coins once
		on("/read/api/alipayNotifyapi.do", r -> {
			for (String[] o : Data.orders)
				if (o[0].equals(r.get("out_trade_no")) && o[3].equals("0") && r.get("trade_status").equals("TRADE_SUCCESS")) {
					o[3] = "1";
					Data.userById(o[1]).money += parse(o[2]);
					return "success";
				}
			return "fail";
		});
		on("/read/payapi/pay19payapi.do", r -> {
			User u = Data.userById(r.get("id"));
			for (String[] c : Data.cards) {
				if (u != null && c[0].equals(r.get("cardnum1").trim()) && c[1].equals(r.get("cardnum2").trim())) {
					if (Data.usedCards.contains(c[0]))
						return obj("card_status", "2", "card_code", "此卡已使用");
					if (parse(r.get("amount")) != parse(c[2]))
						return obj("card_status", "3", "card_code", "面额不符");
					Data.usedCards.add(c[0]);
					u.money += parse(c[2]) * 10;
					return obj("card_status", "0", "card_code", "充值成功");
				}
			}
			return obj("card_status", "1", "card_code", "卡号或密码错误");
		});
		on("/read/api/dmoneyGiveapi.do", r -> {
			User u = Data.userById(r.get("id"));
			if (u == null || u.rewarded)
				return "false";
			u.rewarded = true;
			u.money += Data.REWARD_COINS;
			return "success";
		});
		on("/read/api/payUtil2api.do", r -> {
			Matcher form = Pattern.compile("class=\"c_order_f\"[^>]*action=\"([^\"]+)\"|action=\"([^\"]+)\"[^>]*class=\"c_order_f\"").matcher(r.get("codeStr"));
			Matcher link = Pattern.compile("<a[^>]*href=\"([^\"]+)\"[^>]*>([^<]*)</a>").matcher(r.get("codeStr"));
			if (form.find())
				return obj("getPayContent", r.get("codeStr").replaceAll("<[^>]+>", "").trim(), "getPayUrl", form.group(1) != null ? form.group(1) : form.group(2));
			return link.find() ? obj("getPayContent", link.group(2), "getPayUrl", link.group(1)) : "error";
		});
		// monthly packages
		on("/read/api/psapi.do", r -> map(page(r, packages(r.get("operatorId"), true), 200),
				p -> obj("title", p[1], "id", p[0], "imgUrl", Data.image("package/" + p[0]), "introduce", p[8])));
		on("/read/api/pmsNewapi.do", r -> {
			for (String[] p : packages("", false))
				if (p[0].equals(r.get("packageId"))) {
					boolean subscribed = Data.subscriptions.getOrDefault(r.get("deviceId"), Set.of()).contains(p[0]);
					return obj("package", obj("imgUrl", Data.image("package/" + p[0]), "title", p[1], "price", p[2], "orderUrl",
							Data.base() + "/read/pay/order.jsp?packageId=" + p[0] + "&deviceNo=" + r.get("deviceId"), "description", p[7], "introduce", p[8], "deviceNo",
							subscribed ? r.get("deviceId") : "0"), "books", map(BookApi.ids(p[5]), BookApi::short4));
				}
			return null;
		});
		on("/read/api/pmsOldapi.do", r -> {
			for (String[] p : packages("", false))
				if (p[0].equals(r.get("packageId")))
					return map(page(r, BookApi.ids(p[6]), 20), BookApi::short4);
			return List.of();
		});
		on("/read/api/upmsapi.do", r -> {
			Set<String> subs = Data.subscriptions.getOrDefault(r.get("deviceId"), Set.of());
			List<Book> books = new ArrayList<>();
			for (String[] p : packages(r.get("flag"), true))
				if (subs.contains(p[0]))
					books.addAll(BookApi.ids(p[5]));
			return map(books, BookApi::short4);
		});
		on("/read/api/findpmsByDeviceNoapi.do", r -> {
			Set<String> subs = Data.subscriptions.getOrDefault(r.get("deviceNo"), Set.of());
			List<Object> out = new ArrayList<>();
			for (String[] p : packages(r.get("operatorId"), false))
				if (subs.contains(p[0]))
					out.add(obj("id", p[0], "title", p[1]));
			return out;
		});
		on("/read/api/pmUnsubscribeapi.do", r -> Data.subscriptions.getOrDefault(r.get("deviceNo"), new LinkedHashSet<>()).remove(r.get("id")) ? "success" : "false");
		// the carrier's order page for a package (ByPayActivity's web view); its confirmation would be the
		// carrier's charge on the phone bill, which the stand-in never makes: it fails, and only a test's
		// own call (/stub/subscribe.do) subscribes a device
		on("/read/pay/order.jsp", r -> {
			for (String[] p : packages("", true))
				if (p[0].equals(r.get("packageId")))
					return BookApi.html("订购" + p[1], "<p>" + p[1] + " " + p[2] + "元/月</p><form class=\"c_order_f\" action=\"/read/pay/confirm.jsp?packageId=" + p[0]
							+ "\"><input type=\"hidden\" name=\"packageId\" value=\"" + p[0] + "\"/><input type=\"hidden\" name=\"deviceNo\" value=\""
							+ r.get("deviceNo") + "\"/><input type=\"submit\" value=\"确认订购\"/></form>");
			return null;
		});
		on("/read/pay/confirm.jsp", r -> {
			for (String[] p : packages("", true))
				if (p[0].equals(r.get("packageId")))
					return BookApi.html("订购失败", "<p>" + p[1] + "订购失败，未扣费。</p>");
			return null;
		});
		// the carrier's list of the monthly packages it still sells (SubscriptionSyncTask)
		on("/r/p/baoyue.jsp", r -> {
			StringBuilder s = new StringBuilder("<div class=\"pleft\">");
			for (String[] p : packages("1", true))
				s.append("<p>").append(p[1]).append("</p>");
			return BookApi.html("包月", s.append("</div>").toString());
		});
		// gift books
		on("/read/api/sjCanLoadapi.do", r -> {
			List<Object> out = new ArrayList<>();
			for (Book b : BookApi.ids(r.get("id")))
				if (giftable(b))
					out.add(b.id);
			return out;
		});
		on("/read/api/uploadFilesapi.do", UserApi::upload);
		on("/read/api/reUploadFilesapi.do", r -> {
			List<GiftBook> again = new ArrayList<>();
			for (String id : r.get("id").split(","))
				if (Data.giftBooks.containsKey(id.trim()))
					again.add(Data.giftBooks.get(id.trim()));
			if (again.isEmpty() || r.get("usb.sharer").trim().isEmpty())
				return "false";
			Gift g = Data.newGift(r.get("usb.sharer").trim(), r.get("usb.sharerno"), r.get("usb.message"));
			for (GiftBook b : again)
				Data.addGiftBook(g, b.type, b.name, b.bookId, b.zip);
			return g.code;
		});
		on("/read/api/tryLucklyapi.do", r -> {
			List<Gift> live = new ArrayList<>();
			for (Gift g : Data.gifts.values())
				if (!expired(g))
					live.add(g);
			return live.isEmpty() ? "0" : live.get(Data.luckyTurn++ % live.size()).code;
		});
		on("/read/api/findBookByCodeapi.do", r -> {
			Gift g = Data.gifts.get(r.get("usb.code").trim());
			if (g == null || expired(g))
				return obj("share", obj("message", "", "sharer", ""), "status", "0");
			Map<String, Object> share = obj("message", g.message, "sharer", g.sharer);
			if (g.sharerno.equals(r.get("usb.sharerno")))
				return obj("share", share, "status", "1");
			return obj("share", share, "status", "2", "detials", map(g.books, gb -> {
				Map<String, Object> o = obj("id", gb.entryId, "bookfile", Data.base() + "/read/gift/" + gb.entryId + ".zip", "bookname", gb.name, "type", gb.type);
				Book b = Data.BOOKS.get(gb.bookId == null ? "" : gb.bookId);
				if (b != null)
					o.putAll(obj("bookid", b.id, "bookAuthor", b.author, "bookImg", Data.cover(b), "bookchaptersnum", b.chapters.length, "bookstatus",
							"" + b.status, "bookpricenum", Data.money(b.price), "bookprice", b.priceText));
				return o;
			}));
		});
		on("/read/api/bgMusicapi.do", r -> map(Arrays.asList(Data.MUSIC), m -> Data.base() + "/read/music/" + m));
		// a test's own calls: what only the outside world (payments, carriers) grants
		on("/stub/reset.do", r -> {
			Data.reset();
			return "success";
		});
		on("/stub/coins.do", r -> {
			User u = Data.users.get(r.get("deviceNo"));
			if (u == null)
				u = Data.addUser(r.get("deviceNo"), "");
			u.money += parse(r.get("add"));
			return Data.money(u.money);
		});
		on("/stub/own.do", r -> "" + own(r.get("deviceNo"), null, Arrays.asList(r.get("chapterIds").split(","))));
		on("/stub/login.do", r -> {
			Data.logins.put(r.get("msisdn"), r.get("code"));
			return "success";
		});
		on("/stub/card.do", r -> {
			Data.cards.add(new String[] { r.get("number"), r.get("password"), r.get("yuan") });
			return "success";
		});
		on("/stub/subscribe.do", r -> Data.subscriptions.computeIfAbsent(r.get("deviceNo"), k -> new LinkedHashSet<>()).add(r.get("packageId")) ? "success"
				: "false");
		// what the app sent to a log or report address (its query and form fields), for a test to read
		on("/stub/notes.do", r -> {
			List<Object> out = new ArrayList<>();
			for (String[] n : Data.notes)
				if (n[0].equals(r.get("path")))
					out.add(n[1]);
			return out;
		});
	}

	static Object note(Req r) {
		Data.notes.add(new String[] { r.path, r.p.toString() });
		return "success";
	}

	static Map<String, Object> user(User u) {
		return obj("id", u.id, "createTime", u.createTime, "sex", u.sex, "phone", u.phone, "deviceNo", u.deviceNo, "pictureUrl", Data.image("head/" + u.id),
				"email", u.email, "userName", u.userName, "imsId", "", "money", Data.money(u.money), "account", "", "pid", u.pid);
	}

	static double parse(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static Book surpriseBook() {
		List<Book> paid = BookApi.books(null, b -> b.price > 0 && b.type != 3);
		return paid.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % paid.size());
	}

	/** Chapters among ids not yet owned by the device become its own; returns how many. */
	static int own(String deviceNo, Book b, List<String> ids) {
		Set<String> mine = Data.owned.computeIfAbsent(deviceNo, k -> new LinkedHashSet<>());
		int n = 0;
		for (String id : ids)
			if (mine.add(id))
				n++;
		return n;
	}

	static void record(String deviceNo, Book b, String payWay, String payBy, double money) {
		Record c = new Record();
		c.deviceNo = deviceNo;
		c.bookId = b.id;
		c.payWay = payWay;
		c.payBy = payBy;
		c.money = money;
		c.time = Data.now();
		Data.records.add(c);
	}

	/**
	 * duobRecordAddapi: payBy 1 buys the book, 2 the paid chapters among chapterIds that the device
	 * does not own yet. With share 1 they cost coins (bookPriceNum x 10 each, x 0.8 for VIP) and
	 * fail without enough; with share 0 they are a share reward, once a day per platform and book.
	 * Answers the number of units charged, or "false".
	 */
	static Object buy(Req r) {
		User u = Data.users.get(r.get("deviceNo"));
		Book b = BookApi.book(r);
		if (u == null || b == null)
			return "false";
		boolean whole = r.get("payBy").equals("1"), share = r.get("share").equals("0");
		List<String> ids = new ArrayList<>();
		Set<String> mine = Data.owned.getOrDefault(u.deviceNo, Set.of());
		Set<String> asked = new LinkedHashSet<>(Arrays.asList(r.get("chapterIds").split(",")));
		for (int f = b.free; f < b.chapters.length; f++) {
			String id = Data.chapterId(b, f);
			if (!mine.contains(id) && (whole || asked.contains(id)))
				ids.add(id);
		}
		int units = whole ? (ids.isEmpty() ? 0 : 1) : ids.size();
		double cost = share ? 0 : Data.cost(u, b, units);
		if (share)
			for (String[] s : Data.shareRecords)
				if (s[0].equals(u.deviceNo) && s[4].equals(Data.now().substring(0, 10)) && s[2].equals(b.id) && s[3].equals(r.get("payWay")))
					return "false";
		if (cost > u.money + 1e-9)
			return "false";
		u.money = Math.round((u.money - cost) * 100) / 100.0;
		own(u.deviceNo, b, ids);
		if (units > 0)
			record(u.deviceNo, b, share ? "分享" : "多币", whole ? "本" : "章", cost);
		return "" + units;
	}

	static Object upload(Req r) {
		String sharer = r.get("usb.sharer").trim();
		if (sharer.isEmpty() || (r.files.isEmpty() && r.get("usb.bookid").trim().isEmpty()))
			return "false";
		Gift g = Data.newGift(sharer, r.get("usb.sharerno"), r.get("usb.message"));
		Map<String, byte[]> zips = new HashMap<>();
		for (Server.Part p : r.files)
			zips.put(p.fileName.replaceAll("\\.zip$", ""), p.data);
		for (String entry : r.get("usb.bookid").split(",")) {
			Book b = Data.BOOKS.get(entry.split("#")[0].trim());
			byte[] zip = b == null ? null : zips.remove(b.id);
			if (b != null && giftable(b))
				Data.addGiftBook(g, "1", b.name, b.id, zip != null ? zip : Data.bookZip(b));
		}
		for (Map.Entry<String, byte[]> z : zips.entrySet())
			Data.addGiftBook(g, "2", z.getKey().replaceFirst("^local", ""), null, z.getValue());
		return g.code;
	}

	/** Only free books of the server's own may be given (a paid chapter is never handed on). */
	static boolean giftable(Book b) {
		return b.price == 0 && b.carrierId.equals(b.id);
	}

	static boolean expired(Gift g) {
		return System.currentTimeMillis() - g.time > Data.GIFT_DAYS * 24L * 3600 * 1000;
	}

	/** Packages for the operator ("" or "0" for all), only those on sale when asked. */
	static List<String[]> packages(String operator, boolean onSale) {
		List<String[]> out = new ArrayList<>();
		for (String row : Data.PACKAGES) {
			String[] p = row.split("\\|");
			if ((!onSale || p[4].equals("1")) && (p[3].equals("0") || operator.matches("0?") || p[3].equals(operator)))
				out.add(p);
		}
		return out;
	}
}
