/*
 * Stand-in backend's data set (see Server): the books with their chapters and texts, categories,
 * albums, monthly packages, micro-reads and picture sets, music, the app version and gift shares
 * it ships, and what the app's calls (or a test's own calls) store: users by device with their
 * coins, purchases, comments, recommendations, subscriptions, uploads, and what only a test's own
 * call sets: top-up cards and carrier logins. reset() restores the shipped state.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Data {

	static final class Book {
		String id, name, author, cat, priceText, keyWords, intro, pkg;
		int type, frequency, op, status, click, free;
		double price;
		String[] chapters;
		/** Carrier book id and number of the first chapter in carrier page URLs. */
		String carrierId;
		int carrierFirst;
	}

	// id|name|author|category|type (1 original, 2 published, 3 magazine, 4 male, 5 female)|
	// frequency (1 male, 0 female)|operator (0 = every one)|status (1 finished)|price|clicks|
	// package|keywords|introduction|chapters (the seed shelf books carry their carrier ids)
	private static final String[] BOOK_ROWS = {
			"246541|武动乾坤|天蚕土豆|1|4|1|1|0|0.12元/章|98000|0|修炼#热血#少年|少年林动偶得石符，自此踏上修炼之路。|第一章 林动/第二章 通背拳/第三章 石符/第四章 青檀/第五章 族比|362039951|362039953",
			"108989|斗罗大陆|唐家三少|1|4|1|2|1|0.1元/章|120000|2|武魂#斗罗#成长|唐三转生斗罗大陆，以武魂之力一步步成长。|引子 穿越的唐家三少/第一章 斗罗大陆/第二章 武魂觉醒/第三章 双生武魂/第四章 诺丁学院|10109267|1",
			"5259|清宫一梦|王哼|3|5|0|3|1|2元/本|8600|0|穿越#清宫#言情|现代女子一梦醒来，身在清宫。|第一章 穿越/第二章 入宫/第三章 御花园/第四章 风波/第五章 梦醒|100000214863960|2",
			"1001|星河旅人|林北|5|1|1|0|0|0.1元/章|15200|0|星际#冒险#科幻|一艘孤独的飞船，驶向星河尽头。|第一章 启航/第二章 冷冻舱/第三章 星门/第四章 回声/第五章 新大陆",
			"1002|长安夜雨|苏青|4|2|0|0|1|3元/本|9800|0|长安#唐朝#历史|长安城的一场夜雨，牵出一段往事。东市的旧书铺里，少年捡到一封没有落款的信；信里写着二十年前的一桩旧案，也写着一个只在雨夜出现的名字。他循着信中的线索走遍曲江与坊市，直到天明，才明白自己也是故事里的人。|第一章 夜雨/第二章 东市/第三章 旧案/第四章 曲江/第五章 天明",
			"1003|青石镇|苏青|1|1|1|0|1|0|7300|0|小镇#修仙#免费|青石镇上的少年，守着一间小小的药铺。|第一章 药铺/第二章 山雾/第三章 古井/第四章 来客/第五章 远行",
			"1004|雾城少女|安然|3|5|0|0|0|0.1元/章|21000|1|都市#言情#青春|雾城的少女，在雾散之前遇见了他。|第一章 雾起/第二章 旧书店/第三章 约定/第四章 雨夜/第五章 雾散",
			"1005|深海回声|林北|5|2|1|0|1|2元/本|6400|0|深海#悬疑#科幻|深海基地传来的回声，藏着一个秘密。|第一章 下潜/第二章 基地/第三章 回声/第四章 真相/第五章 上浮",
			"1006|山野医生|周木|2|4|1|0|0|0.1元/章|33000|1|乡村#医生#都市|一个年轻医生回到山村行医。|第一章 回乡/第二章 诊所/第三章 山路/第四章 夜诊/第五章 春耕",
			"1007|花开半夏|安然|3|5|0|0|1|0|12800|0|校园#言情#免费|半夏时节，花开正好。|第一章 初夏/第二章 同桌/第三章 毕业/第四章 重逢/第五章 花开",
			"1008|城南新事|周木|2|2|0|0|1|0|5100|0|城南#生活#免费|城南小巷里的烟火人间。|第一章 小巷/第二章 早点铺/第三章 邻居/第四章 老街/第五章 新年",
			"1009|龙脉|林北|1|4|1|1|0|0.1元/章|18800|1|风水#探险#热血|寻找龙脉的一行人，走进了群山。|第一章 罗盘/第二章 进山/第三章 古墓/第四章 龙吟/第五章 归来",
			"1010|江湖夜话|周木|4|1|1|2|0|0.1元/章|4300|2|江湖#武侠#历史|客栈里的说书人，讲着江湖旧事。|第一章 客栈/第二章 刀客/第三章 剑影/第四章 夜话/第五章 散场",
			"2001|读者·第一期|读者|11|3|0|0|1|2元/本|3100|0|读者#期刊|每期精选的好文章。|卷首语/人物/文苑/生活/漫画",
			"2002|读者·第二期|读者|11|3|0|0|1|2元/本|2900|0|读者#期刊|每期精选的好文章。|卷首语/人物/文苑/生活/漫画",
			"2003|青年文摘·第一期|青年文摘|12|3|0|0|1|2元/本|2500|0|青年#期刊|青年人的心灵读本。|卷首/成长/视点/青春/点滴" };

	private static final String[] SENTENCES = { "{c}，故事从这里开始。", "风从远处吹来，带着{b}里熟悉的味道。", "他停下脚步，回头看了一眼来时的路。",
			"天色渐暗，灯一盏一盏亮了起来。", "没有人知道，这一天会改变许多事情。", "她笑了笑，说：“明天见。”", "远山如黛，近水含烟。",
			"这一章叫作{c}，写下它的人早已走远。", "夜深了，{b}的故事还在继续。" };

	// id|name|img key
	static final String[][] CATEGORIES = { { "1", "玄幻" }, { "2", "都市" }, { "3", "言情" }, { "4", "历史" }, { "5", "科幻" } };
	static final String[][] MAG_CATEGORIES = { { "11", "文摘" }, { "12", "青年" } };
	static final String[][] AUTHORS = { { "天蚕土豆", "擅写热血修炼的网络作家。" }, { "唐家三少", "笔耕不辍的网络文学作家。" }, { "王哼", "言情作家，文风细腻。" },
			{ "林北", "科幻与冒险题材作者。" }, { "苏青", "偏爱历史与小镇故事。" }, { "安然", "青春言情作者。" }, { "周木", "写乡土与市井生活。" } };
	// id|name|introduce|books
	static final String[] ALBUMS = { "1|穿越时空的爱恋|那些穿越千年的相遇。|5259,1004,1007", "2|少年热血|少年的路，从来不怕远。|246541,108989,1009,1003",
			"3|科幻漫游|去星空与深海看看。|1001,1005" };
	// id|title|price (yuan a month)|operator|on sale|books|past books|description (how to order by SMS:
	// number#_#text#_#when it takes effect)|introduce
	static final String[] PACKAGES = { "1|都市精品包|5|0|1|1006,1009,1004|1001,1002|10658001#_#BY1#_#回复确认后立即生效，按月扣费|包月期间畅读包内全部图书。",
			"2|沃阅读武侠包|3|2|1|1010,108989|1003|10655002#_#BY2#_#回复确认后立即生效，按月扣费|联通用户专享。", "3|旧版畅读包|4|1|0|1009|1006|10658003#_#BY3#_#已下架|已下架。" };
	// id|cartegory (1 news, 2 micro-novel, 3 jokes, 4 funny pictures, 5 girls)|title|from|introduce|pictures
	static final String[] MICROS = { "1|1|书展今日开幕|读书新闻|本届书展汇集数千种新书。|0", "2|2|一分钟的雨|微小说|雨下了一分钟，他等了一辈子。|0",
			"3|3|图书馆的猫|笑话|猫说：我只是来借书的。|0", "4|4|趣图一组|趣图|看完忍不住笑出声。|3", "5|5|春日写真|美图|春光正好。|4",
			"6|1|作家访谈：写作的日常|读书新闻|每天写两千字。|0", "7|2|最后一班车|微小说|末班车上只有两个人。|0", "8|4|动物趣图|趣图|萌宠合集。|2",
			"9|3|考试|笑话|老师：这题我讲过三遍了。|0", "10|1|新书榜单发布|读书新闻|十本新书入选本月榜单。|0", "11|2|旧信|微小说|信里只有一句：我回来了。|0",
			"12|3|借书卡|笑话|借书卡上写满了同一个名字。|0" };
	static final String[][] TIPS = { { "长按书架上的书可以删除或查看详情。" }, { "阅读时点击屏幕中央呼出菜单。" }, { "分享图书可以免费获得章节。" } };
	static final String[][] FAQ = { { "多币是什么？", "多币是阅读中使用的虚拟币，1元可兑换10多币。" }, { "如何获得多币？", "可以通过支付宝或充值卡充值，或领取活动奖励。" },
			{ "已购章节会丢失吗？", "已购章节与设备绑定，重新安装后仍可免费阅读。" }, { "如何赠送图书？", "在图书赠送页面选择图书，上传后把验证码发给好友。" } };
	static final String[] MUSIC = { "qingshan.mp3", "yuye.mp3", "chunfeng.mp3" };
	// id|appName|company|ver|appSize|price|downTimes|date|recomment|introduce
	static final String[] APPS = { "1|多点天气|多点科技|1.2|2.1M|免费|12000|2014-03-01|出门看天气|简洁好用的天气应用。",
			"2|多点词典|多点科技|2.0|5.4M|免费|8000|2014-02-10|随时查单词|离线词典。" };
	static final int VERSION_CODE = 21;
	static final String VERSION_NAME = "2.1", UPDATE_MSG = "1.新增图书赠送\n2.阅读体验优化";
	static final int REWARD_COINS = 50, GIFT_DAYS = 7;

	static final Map<String, Book> BOOKS = new LinkedHashMap<>();

	static {
		for (String row : BOOK_ROWS) {
			String[] f = row.split("\\|");
			Book b = new Book();
			b.id = f[0];
			b.name = f[1];
			b.author = f[2];
			b.cat = f[3];
			b.type = Integer.parseInt(f[4]);
			b.frequency = Integer.parseInt(f[5]);
			b.op = Integer.parseInt(f[6]);
			b.status = Integer.parseInt(f[7]);
			b.priceText = f[8];
			b.price = Double.parseDouble(f[8].replaceAll("[^0-9.].*", ""));
			b.click = Integer.parseInt(f[9]);
			b.pkg = f[10];
			b.keyWords = f[11];
			b.intro = f[12];
			b.chapters = f[13].split("/");
			b.free = b.price == 0 ? b.chapters.length : b.priceText.contains("章") ? 2 : 1;
			b.carrierId = f.length > 14 ? f[14] : b.id;
			b.carrierFirst = f.length > 15 ? Integer.parseInt(f[15]) : 0;
			BOOKS.put(b.id, b);
		}
	}

	// ---- kept state ----
	static final class User {
		String id, deviceNo, phone, userName, sex = "0", email = "", createTime, pid = "0";
		double money;
		boolean rewarded;
	}

	static final class Record {
		String deviceNo, bookId, payWay, payBy, time;
		double money;
	}

	static final class Comment {
		String userName, head, content, froms, time;
		int stars;
	}

	static final class GiftBook {
		String entryId, type, name, bookId;
		byte[] zip;
	}

	static final class Gift {
		String code, sharer, sharerno, message;
		long time;
		List<GiftBook> books = new ArrayList<>();
	}

	static Map<String, User> users;
	static List<Record> records;
	static Map<String, Set<String>> owned;
	static Map<String, List<Comment>> comments;
	static Map<String, Set<String>> likes;
	static List<String[]> shareRecords, reads, orders, notes;
	static Map<String, Set<String>> subscriptions;
	static Map<String, Gift> gifts;
	static Map<String, GiftBook> giftBooks;
	static Map<String, String> uploads;
	static Map<String, Integer> searchCounts;
	static Map<String, List<String>> searchedBy;
	static Set<String> usedCards;
	/** top-up cards a test issued (number, password, yuan); carrier logins a test set (number to code) and the sessions given */
	static List<String[]> cards;
	static Map<String, String> logins;
	static Set<String> sessions;
	static int nextId, nextCode, luckyTurn;

	static void reset() {
		users = new LinkedHashMap<>();
		records = new ArrayList<>();
		owned = new HashMap<>();
		comments = new HashMap<>();
		likes = new HashMap<>();
		shareRecords = new ArrayList<>();
		reads = new ArrayList<>();
		orders = new ArrayList<>();
		notes = new ArrayList<>();
		subscriptions = new HashMap<>();
		gifts = new LinkedHashMap<>();
		giftBooks = new HashMap<>();
		uploads = new HashMap<>();
		searchCounts = new HashMap<>();
		searchedBy = new HashMap<>();
		usedCards = new LinkedHashSet<>();
		cards = new ArrayList<>();
		logins = new HashMap<>();
		sessions = new LinkedHashSet<>();
		nextId = 10000;
		nextCode = 520520;
		luckyTurn = 0;
		// another reader of the data set: the seed gift share, comments, reads and a subscription
		User seed = addUser("seed0000device", "");
		seed.userName = "小书虫";
		addComment("246541", seed, "开头就很精彩，石符的设定很有意思。", 10);
		addComment("246541", seed, "更新有点慢，不过值得等。", 8);
		addComment("1001", seed, "星门那一章写得真好。", 9);
		like("246541", seed.id);
		for (String id : new String[] { "1001", "1004", "246541" })
			reads.add(new String[] { seed.deviceNo, id, now() });
		subscriptions.computeIfAbsent(seed.deviceNo, k -> new LinkedHashSet<>()).add("3");
		Gift g = newGift("小书虫", seed.deviceNo, "送你一本好书，一起读吧！");
		addGiftBook(g, "1", BOOKS.get("1003").name, "1003", bookZip(BOOKS.get("1003")));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static User addUser(String deviceNo, String phone) {
		User u = new User();
		u.id = String.valueOf(nextId++);
		u.deviceNo = deviceNo;
		u.phone = phone;
		u.userName = "书友" + u.id;
		u.createTime = now();
		users.put(deviceNo, u);
		return u;
	}

	static User userById(String id) {
		for (User u : users.values())
			if (u.id.equals(id))
				return u;
		return null;
	}

	static void addComment(String bookId, User u, String content, int stars) {
		Comment c = new Comment();
		c.userName = u.userName;
		c.head = image("head/" + u.id);
		c.content = content;
		c.froms = "安卓手机";
		c.stars = stars;
		c.time = now();
		comments.computeIfAbsent(bookId, k -> new ArrayList<>()).add(0, c);
	}

	static void like(String bookId, String userId) {
		likes.computeIfAbsent(bookId, k -> new LinkedHashSet<>()).add(userId);
	}

	static Gift newGift(String sharer, String sharerno, String message) {
		Gift g = new Gift();
		g.code = String.valueOf(nextCode++);
		g.sharer = sharer;
		g.sharerno = sharerno;
		g.message = message;
		g.time = System.currentTimeMillis();
		gifts.put(g.code, g);
		return g;
	}

	static void addGiftBook(Gift g, String type, String name, String bookId, byte[] zip) {
		GiftBook b = new GiftBook();
		b.entryId = String.valueOf(giftBooks.size() + 1);
		b.type = type;
		b.name = name;
		b.bookId = bookId;
		b.zip = zip;
		giftBooks.put(b.entryId, b);
		g.books.add(b);
	}

	// ---- derived values ----
	static String base() {
		return System.getProperty("server.running", "http://127.0.0.1");
	}

	static String image(String key) {
		return base() + "/read/pic/" + key + ".jpg";
	}

	static String cover(Book b) {
		return image("cover/" + b.id);
	}

	static String chapterId(Book b, int flag) {
		return b.id + String.format("%03d", flag + 1);
	}

	static List<String> lines(Book b, int flag) {
		List<String> l = new ArrayList<>();
		int seed = Integer.parseInt(b.id) + flag * 3;
		for (int i = 0; i < 6; i++)
			l.add("　　" + SENTENCES[(seed + i) % SENTENCES.length].replace("{b}", b.name).replace("{c}", b.chapters[flag]));
		return l;
	}

	static String text(Book b, int flag) {
		return b.chapters[flag] + "\n" + String.join("\n", lines(b, flag)) + "\n";
	}

	static int words(Book b) {
		int n = 0;
		for (int i = 0; i < b.chapters.length; i++)
			n += text(b, i).length();
		return n;
	}

	/** The carrier books' (seed shelf books') chapters are only on the carriers' pages until uploaded. */
	static String serverCopy(Book b, int flag) {
		String up = uploads.get(b.id + "/" + flag);
		return up != null ? up : b.carrierId.equals(b.id) ? text(b, flag) : null;
	}

	/**
	 * A chapter's text is handed out only when it is free or bought. Chapter pages and files are
	 * fetched without the device's id; the stand-in serves this one phone, so a chapter that a
	 * device on it owns is readable.
	 */
	static boolean readable(Book b, int flag) {
		for (Set<String> mine : owned.values())
			if (mine.contains(chapterId(b, flag)))
				return true;
		return flag < b.free;
	}

	/** Whether a Cookie header holds a session the carrier's login gave. */
	static boolean session(String cookie) {
		Matcher m = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
		return m.find() && sessions.contains(m.group(1));
	}

	static boolean hasServerCopy(Book b, int flag) {
		return uploads.containsKey(b.id + "/" + flag) || b.carrierId.equals(b.id);
	}

	/** Chapter page on the carrier site of the book's operator. */
	static String carrierUrl(Book b, int flag) {
		int no = b.carrierFirst + flag;
		if (b.op == 2)
			return base() + "/pages/3g/contentReadTo.action?cntindex=" + b.carrierId + "&chapterseno=" + no;
		if (b.op == 3)
			return base() + "/goChapterContent.action?bookId=" + b.carrierId + "&chapterId=" + no;
		return base() + "/iread/wml/l/readbook.jsp?bid=" + b.carrierId + "&cid=" + no;
	}

	static String localUrl(Book b, int flag) {
		return hasServerCopy(b, flag) ? base() + "/read/chapter/" + b.id + "/" + flag + ".txt" : "";
	}

	/** Book and chapter index named by a carrier page's ids, or null. */
	static Object[] byCarrier(String carrierId, String no) {
		for (Book b : BOOKS.values())
			if (b.carrierId.equals(carrierId)) {
				try {
					int flag = Integer.parseInt(no.trim()) - b.carrierFirst;
					if (flag >= 0 && flag < b.chapters.length)
						return new Object[] { b, flag };
				} catch (NumberFormatException e) {
					return null;
				}
			}
		return null;
	}

	static double cost(User u, Book b, int units) {
		double c = Math.round(units * b.price * 10 * 100) / 100.0;
		return u.pid.equals("0") ? c : Math.round(c * 0.8 * 100) / 100.0;
	}

	static String money(double m) {
		return m == Math.rint(m) ? String.valueOf((long) m) : String.valueOf(m);
	}

	// ---- files ----
	private static final Pattern CHAPTER = Pattern.compile("/read/chapter/(\\d+)/(\\d+)\\.txt");
	private static final Pattern GIFT = Pattern.compile("/read/gift/(\\d+)\\.zip");

	/** A file the server holds at this path (images, APK, music, gift zips, chapter texts), or null. */
	static Object file(String path) throws IOException {
		String lower = path.toLowerCase();
		if (lower.matches(".*\\.(jpg|jpeg|png|gif)"))
			return new Server.Reply(png(path), "image/png");
		if (path.matches("/read/load/(reader|app\\d+)\\.apk"))
			return new Server.Reply(zip(new String[] { "AndroidManifest.xml", "classes.dex" },
					new byte[][] { ("package com.lorribex.mr.activity versionCode " + VERSION_CODE).getBytes(), new byte[0] }),
					"application/vnd.android.package-archive");
		if (path.startsWith("/read/music/") && Arrays.asList(MUSIC).contains(path.substring(12)))
			return new Server.Reply(wav(path.hashCode()), "audio/mpeg");
		Matcher m = GIFT.matcher(path);
		if (m.matches() && giftBooks.containsKey(m.group(1)))
			return new Server.Reply(giftBooks.get(m.group(1)).zip, "application/zip");
		m = CHAPTER.matcher(path);
		if (m.matches() && BOOKS.containsKey(m.group(1))) {
			Book b = BOOKS.get(m.group(1));
			int flag = Integer.parseInt(m.group(2));
			String t = flag < b.chapters.length && readable(b, flag) ? serverCopy(b, flag) : null;
			return t == null ? null : new Server.Reply(t.getBytes(StandardCharsets.UTF_8), "text/plain;charset=UTF-8");
		}
		return null;
	}

	/** A placeholder picture whose colour comes from its path: 48x64, a picture set's page 480x640. */
	static byte[] png(String path) throws IOException {
		int w = path.matches("/read/pic/micro/\\d+_\\d+\\.jpg") ? 480 : 48, h = w * 4 / 3;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.5f, 0.85f);
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				img.setRGB(x, y, y < h / 8 ? c.darker().getRGB() : c.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** A quarter second of a quiet tone, as 8-bit mono WAV. */
	static byte[] wav(int seed) {
		int n = 2000;
		byte[] b = new byte[44 + n];
		String head = "RIFF....WAVEfmt ";
		System.arraycopy(head.getBytes(StandardCharsets.US_ASCII), 0, b, 0, 16);
		int[][] ints = { { 4, 36 + n }, { 16, 16 }, { 24, 8000 }, { 28, 8000 }, { 40, n } };
		for (int[] v : ints)
			for (int i = 0; i < 4; i++)
				b[v[0] + i] = (byte) (v[1] >> (8 * i));
		b[20] = 1;
		b[22] = 1;
		b[32] = 1;
		b[34] = 8;
		System.arraycopy("data".getBytes(StandardCharsets.US_ASCII), 0, b, 36, 4);
		for (int i = 0; i < n; i++)
			b[44 + i] = (byte) (128 + 20 * Math.sin(i * (0.05 + (seed & 7) * 0.01)));
		return b;
	}

	static byte[] zip(String[] names, byte[][] contents) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			for (int i = 0; i < names.length; i++) {
				z.putNextEntry(new ZipEntry(names[i]));
				z.write(contents[i]);
				z.closeEntry();
			}
		}
		return out.toByteArray();
	}

	/** A store book as the app keeps it: <id>.chap (the chapter list) and <n>.t per chapter. */
	static byte[] bookZip(Book b) {
		int n = b.chapters.length;
		String[] names = new String[n + 1];
		byte[][] contents = new byte[n + 1][];
		names[0] = b.id + ".chap";
		contents[0] = Server.json(BookApi.chapterList(b)).getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < n; i++) {
			names[i + 1] = i + ".t";
			contents[i + 1] = text(b, i).getBytes(StandardCharsets.UTF_8);
		}
		try {
			return zip(names, contents);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
