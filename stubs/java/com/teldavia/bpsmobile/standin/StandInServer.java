package com.teldavia.bpsmobile.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's REST server, which can't be had here. It serves the paths the app's
 * controllers call, on loopback only, and computes every answer from its data file
 * (stubs/data/standin.json: users, articles by barcode, budgets) and the requests. Carts and
 * commitments are kept in memory; pictures are the placeholder PNGs in stubs/data/images.
 * Start it with: mvn -q test-compile exec:java -Dexec.mainClass=com.teldavia.bpsmobile.standin.StandInServer -Dexec.classpathScope=test
 * (port 8080; -Dstandin.port=N picks another).
 */
public class StandInServer {

	private static final String BASE = "/bps-services-service/bps/services/";
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String DELIVERY_DATE = "dd-MMM-yy";
	private static final int DEFAULT_DELIVERY_DAYS = 30;
	private static final int EX_FACTORY_DAYS = 15;

	private final Gson gson = new Gson();
	private final JsonObject data;
	private final HttpServer server;
	private final Map<String, Map<String, JsonObject>> carts = new LinkedHashMap<>();
	private final Set<String> committed = new HashSet<>();

	public StandInServer(int port) throws IOException {
		try (InputStream in = StandInServer.class.getResourceAsStream("/stubs/standin.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		reset();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		StandInServer standIn = new StandInServer(Integer.getInteger("standin.port", 8080));
		System.out.println("Stand-in listening on " + standIn.getUrl() + " (start the app with -Dbps.server=" + standIn.getUrl() + ")");
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Puts carts and commitments back as the data file gives them. */
	public synchronized void reset() {
		carts.clear();
		committed.clear();
		for (JsonElement element : data.getAsJsonArray("users")) {
			JsonObject user = element.getAsJsonObject();
			Map<String, JsonObject> cart = new LinkedHashMap<>();
			if (user.has("cart")) {
				for (JsonElement entry : user.getAsJsonArray("cart")) {
					JsonObject line = entry.getAsJsonObject().deepCopy();
					if (!line.has("deliveryDate")) {
						setDeliveryDate(line, daysFromNow(DEFAULT_DELIVERY_DAYS));
					}
					cart.put(line.get("itemId").getAsString(), line);
				}
			}
			carts.put(text(user, "userId"), cart);
			if (user.has("committed") && user.get("committed").getAsBoolean()) {
				committed.add(text(user, "userId"));
			}
		}
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		try {
			if (path.startsWith("/images/")) {
				sendImage(exchange, path.substring("/images/".length()));
				return;
			}
			if (!path.startsWith(BASE)) {
				send(exchange, 404, "");
				return;
			}
			String[] parts = path.substring(BASE.length()).split("/");
			JsonObject body = method.equals("GET") ? null
					: JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
			JsonObject answer;
			if (parts[0].equals("salt")) {
				answer = salt(parts[2]);
			} else if (parts[0].equals("login")) {
				answer = login(body);
			} else if (parts[0].equals("itemDetail")) {
				answer = itemDetail(parts[2]);
			} else if (parts[0].equals("customerCommitmentDetails")) {
				answer = cartAnswer(parts[6], carts.containsKey(parts[6]) && !carts.get(parts[6]).isEmpty() ? "MW005" : "MW010");
			} else if (parts[0].equals("RTOProjection")) {
				answer = projection(parts[2], parts[4]);
			} else if (path.endsWith("/cart/item") && method.equals("POST")) {
				answer = addItem(body);
			} else if (path.endsWith("/cart/item") && method.equals("PUT")) {
				answer = updateItem(body);
			} else if (path.endsWith("/cart/itemDelete")) {
				answer = removeItems(body);
			} else if (path.endsWith("/cart")) {
				answer = submit(body);
			} else {
				send(exchange, 404, "");
				return;
			}
			send(exchange, 200, gson.toJson(answer));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "");
		}
	}

	private JsonObject salt(String loginName) {
		JsonObject user = findUser("loginName", loginName);
		JsonObject answer = status(user == null ? "MW003" : "MW005");
		if (user != null) {
			answer.addProperty("salt", text(user, "salt"));
		}
		return answer;
	}

	private JsonObject login(JsonObject request) {
		JsonObject user = findUser("loginName", text(request, "loginName"));
		if (user == null || !encrypt(text(user, "password"), text(user, "salt")).equals(text(request, "password"))) {
			return status("MW001");
		}
		if (!user.get("buyer").getAsBoolean()) {
			return status("MW018");
		}
		JsonObject answer = status("MW002");
		for (String key : new String[] {"customerId", "seasonId", "userId", "lockflag"}) {
			answer.addProperty(key, text(user, key));
		}
		answer.addProperty("srmStartDate", daysFromNow(user.get("srmStartDays").getAsInt()));
		answer.addProperty("srmEndDate", daysFromNow(user.get("srmEndDays").getAsInt()));
		answer.addProperty("commitmentStartTime", daysFromNow(user.get("commitmentStartDays").getAsInt()));
		answer.addProperty("commitmentEndTime", daysFromNow(user.get("commitmentEndDays").getAsInt()));
		answer.addProperty("commitment", committed.contains(text(user, "userId")) ? "TRUE" : "FALSE");
		return answer;
	}

	/** SHA-256 of the password as lowercase hex, hashed again after the salt's bytes. */
	static String encrypt(String password, String salt) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			String first = hex(digest.digest(password.getBytes(StandardCharsets.UTF_8)));
			digest.reset();
			digest.update(salt.getBytes(StandardCharsets.UTF_8));
			return hex(digest.digest(first.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			builder.append(String.format("%02x", b));
		}
		return builder.toString();
	}

	private JsonObject itemDetail(String barcode) {
		for (JsonElement element : data.getAsJsonArray("articles")) {
			JsonObject article = element.getAsJsonObject();
			JsonObject scanned = null;
			for (JsonElement colour : article.getAsJsonArray("colours")) {
				if (text(colour.getAsJsonObject(), "barcode").equals(barcode)) {
					scanned = colour.getAsJsonObject();
				}
			}
			if (scanned == null) {
				continue;
			}
			// The scanned colour comes first, the article's other colours after it.
			JsonArray itemList = new JsonArray();
			itemList.add(wrap(article, scanned));
			for (JsonElement colour : article.getAsJsonArray("colours")) {
				if (colour != scanned) {
					itemList.add(wrap(article, colour.getAsJsonObject()));
				}
			}
			JsonObject answer = status("MW005");
			answer.add("itemList", itemList);
			return answer;
		}
		return status("MW004");
	}

	private JsonObject wrap(JsonObject article, JsonObject colour) {
		JsonObject wrapper = new JsonObject();
		wrapper.addProperty("itemId", text(colour, "itemId"));
		JsonArray details = new JsonArray();
		details.add(itemDetails(article, colour, null));
		wrapper.add("itemDetails", details);
		return wrapper;
	}

	/** An item as the app's ItemDetails bean reads it; line is its cart entry, or null. */
	private JsonObject itemDetails(JsonObject article, JsonObject colour, JsonObject line) {
		JsonObject item = new JsonObject();
		item.add("sizeScale", article.get("sizeScale"));
		JsonArray sizeList = new JsonArray();
		for (JsonElement size : article.getAsJsonArray("sizes")) {
			JsonObject sizeInfo = new JsonObject();
			sizeInfo.addProperty("size", size.getAsString());
			JsonObject ratios = line == null ? null : line.getAsJsonObject("sizes");
			sizeInfo.addProperty("sizeRatio", ratios == null ? null : text(ratios, size.getAsString()));
			sizeList.add(sizeInfo);
		}
		item.add("sizeList", sizeList);
		item.add("articleConstructionDetails", article.get("articleConstructionDetails"));

		JsonObject category = find("categories", "categoryId", text(article, "categoryId"));
		JsonObject gender = find("genders", "genderId", text(category, "genderId"));
		JsonObject articleInfo = new JsonObject();
		for (String key : new String[] {"article_Id", "cfsArtNo", "suppRefNo", "moq", "projectName", "fobPrice"}) {
			articleInfo.addProperty(key, text(article, key));
		}
		articleInfo.addProperty("categoryId", text(category, "categoryId"));
		articleInfo.addProperty("categoryName", text(category, "categoryName"));
		articleInfo.addProperty("genderId", text(gender, "genderId"));
		articleInfo.addProperty("genderName", text(gender, "genderName"));
		item.add("articleDetailInformation", articleInfo);

		JsonObject commitment = article.getAsJsonObject("commitmentDetails").deepCopy();
		double cust = number(commitment, "custPrice");
		double retail = number(commitment, "retailPrice");
		commitment.addProperty("grossMargin", format(retail > 0 ? (retail - cust) / retail * 100 : 0));
		item.add("commitmentDetails", commitment);

		JsonObject itemInfo = article.getAsJsonObject("supplier").deepCopy();
		itemInfo.addProperty("itemId", text(colour, "itemId"));
		itemInfo.addProperty("colorDescription", text(colour, "colorDescription"));
		itemInfo.addProperty("custPrice", text(commitment, "custPrice"));
		itemInfo.addProperty("retailPrice", text(commitment, "retailPrice"));
		itemInfo.addProperty("overhead", text(commitment, "overhead"));
		if (line != null) {
			for (String key : new String[] {"quantity", "deliveryDate", "deliveryExFactoryDate", "remark"}) {
				itemInfo.addProperty(key, text(line, key));
			}
		}
		item.add("itemDetailInformation", itemInfo);

		JsonArray pictures = new JsonArray();
		for (JsonElement picture : colour.getAsJsonArray("pictures")) {
			pictures.add(getUrl() + picture.getAsString());
		}
		item.add("picture", pictures);
		return item;
	}

	/** The user's cart grouped gender, category, item, each level with its orders and cost. */
	private JsonObject cartAnswer(String userId, String statusMessage) {
		Map<String, JsonObject> cart = carts.get(userId);
		JsonArray genderList = new JsonArray();
		for (JsonElement genderElement : data.getAsJsonArray("genders")) {
			JsonObject gender = genderElement.getAsJsonObject();
			JsonArray categoryList = new JsonArray();
			double genderOrders = 0, genderCost = 0;
			for (JsonElement categoryElement : data.getAsJsonArray("categories")) {
				JsonObject category = categoryElement.getAsJsonObject();
				if (!text(category, "genderId").equals(text(gender, "genderId"))) {
					continue;
				}
				JsonArray itemList = new JsonArray();
				double orders = 0, cost = 0;
				for (JsonObject line : cart == null ? new ArrayList<JsonObject>() : cart.values()) {
					JsonObject article = articleOf(text(line, "itemId"));
					if (text(article, "categoryId").equals(text(category, "categoryId"))) {
						itemList.add(itemDetails(article, colourOf(article, text(line, "itemId")), line));
						orders += number(line, "quantity");
						cost += number(line, "quantity") * number(article.getAsJsonObject("commitmentDetails"), "custPrice");
					}
				}
				if (itemList.size() == 0) {
					continue;
				}
				JsonObject categoryBean = new JsonObject();
				categoryBean.addProperty("categoryId", text(category, "categoryId"));
				categoryBean.addProperty("categoryName", text(category, "categoryName"));
				categoryBean.addProperty("categoryImageUrl", getUrl() + text(category, "image"));
				categoryBean.addProperty("totalOrdersForCategory", format(orders));
				categoryBean.addProperty("totalCategoryCost", format(cost));
				categoryBean.add("itemList", itemList);
				categoryList.add(categoryBean);
				genderOrders += orders;
				genderCost += cost;
			}
			if (categoryList.size() == 0) {
				continue;
			}
			JsonObject genderBean = new JsonObject();
			genderBean.addProperty("genderId", text(gender, "genderId"));
			genderBean.addProperty("genderName", text(gender, "genderName"));
			genderBean.addProperty("genderImageUrl", getUrl() + text(gender, "image"));
			genderBean.addProperty("totalOrdersForGender", format(genderOrders));
			genderBean.addProperty("totalGenderCost", format(genderCost));
			genderBean.add("categoryList", categoryList);
			genderList.add(genderBean);
		}
		JsonObject answer = status(statusMessage);
		answer.add("genderList", genderList);
		return answer;
	}

	private JsonObject addItem(JsonObject request) {
		String userId = text(request, "userId");
		Map<String, JsonObject> cart = carts.get(userId);
		String itemId = text(request, "itemId");
		if (cart == null || articleOf(itemId) == null) {
			return cartAnswer(userId, "MW004");
		}
		if (committed.contains(userId)) {
			return cartAnswer(userId, "MW016");
		}
		if (cart.containsKey(itemId)) {
			return cartAnswer(userId, "MW015");
		}
		JsonObject line = new JsonObject();
		line.addProperty("itemId", itemId);
		cart.put(itemId, line);
		store(line, request);
		if (!line.has("deliveryDate")) {
			setDeliveryDate(line, daysFromNow(DEFAULT_DELIVERY_DAYS));
		}
		return cartAnswer(userId, "MW006");
	}

	private JsonObject updateItem(JsonObject request) {
		String userId = text(request, "userId");
		Map<String, JsonObject> cart = carts.get(userId);
		if (cart == null || !cart.containsKey(text(request, "itemId"))) {
			return cartAnswer(userId, "MW004");
		}
		if (committed.contains(userId)) {
			return cartAnswer(userId, "MW016");
		}
		store(cart.get(text(request, "itemId")), request);
		return cartAnswer(userId, "MW007");
	}

	/** Copies quantity, size split, delivery date and comment from an add or update request. */
	private void store(JsonObject line, JsonObject request) {
		line.addProperty("quantity", text(request, "quantity") == null ? "0" : text(request, "quantity"));
		JsonObject sizes = new JsonObject();
		if (request.has("sizeList")) {
			for (JsonElement size : request.getAsJsonArray("sizeList")) {
				sizes.addProperty(text(size.getAsJsonObject(), "size"), text(size.getAsJsonObject(), "sizeRatio"));
			}
		}
		line.add("sizes", sizes);
		if (text(request, "deliveryDate") != null) {
			setDeliveryDate(line, toDateTime(text(request, "deliveryDate")));
		}
		line.addProperty("remark", text(request, "comment"));
	}

	private void setDeliveryDate(JsonObject line, String deliveryDate) {
		line.addProperty("deliveryDate", deliveryDate);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parse(deliveryDate, DATE_TIME));
		calendar.add(Calendar.DATE, -EX_FACTORY_DAYS);
		line.addProperty("deliveryExFactoryDate", new SimpleDateFormat(DATE_TIME, Locale.US).format(calendar.getTime()));
	}

	private JsonObject removeItems(JsonObject request) {
		String userId = text(request, "userId");
		Map<String, JsonObject> cart = carts.get(userId);
		boolean removed = false;
		for (JsonElement itemId : request.getAsJsonArray("itemId")) {
			removed |= cart != null && cart.remove(itemId.getAsString()) != null;
		}
		return cartAnswer(userId, removed ? "MW008" : "MW004");
	}

	private JsonObject submit(JsonObject request) {
		String userId = text(request, "userId");
		Map<String, JsonObject> cart = carts.get(userId);
		if (committed.contains(userId)) {
			return status("MW016");
		}
		if (cart == null || cart.isEmpty()) {
			return status("MW010");
		}
		Map<String, Double> pairsByArticle = new LinkedHashMap<>();
		for (JsonObject line : cart.values()) {
			String articleId = text(articleOf(text(line, "itemId")), "article_Id");
			pairsByArticle.merge(articleId, number(line, "quantity"), Double::sum);
		}
		JsonArray underMoq = new JsonArray();
		for (Map.Entry<String, Double> entry : pairsByArticle.entrySet()) {
			if (entry.getValue() < number(find("articles", "article_Id", entry.getKey()), "moq")) {
				underMoq.add(entry.getKey());
			}
		}
		if (underMoq.size() > 0) {
			JsonObject answer = status("MW009");
			answer.add("articleId", underMoq);
			return answer;
		}
		committed.add(userId);
		return status("MW014");
	}

	/** Actual figures from the customer's carts against the season's budget, by category. */
	private JsonObject projection(String customerId, String seasonId) {
		JsonObject budget = null;
		for (JsonElement element : data.getAsJsonArray("budgets")) {
			JsonObject candidate = element.getAsJsonObject();
			if (text(candidate, "customerId").equals(customerId) && text(candidate, "seasonId").equals(seasonId)) {
				budget = candidate;
			}
		}
		if (budget == null) {
			return status("MW011");
		}
		JsonObject budgets = budget.getAsJsonObject("categories");
		JsonArray genderList = new JsonArray();
		for (JsonElement genderElement : data.getAsJsonArray("genders")) {
			JsonObject gender = genderElement.getAsJsonObject();
			JsonArray categories = new JsonArray();
			double genderPairs = 0;
			for (JsonElement categoryElement : data.getAsJsonArray("categories")) {
				JsonObject category = categoryElement.getAsJsonObject();
				String categoryId = text(category, "categoryId");
				if (!text(category, "genderId").equals(text(gender, "genderId")) || !budgets.has(categoryId)) {
					continue;
				}
				double cost = 0, retail = 0, pairs = 0;
				for (JsonElement userElement : data.getAsJsonArray("users")) {
					JsonObject user = userElement.getAsJsonObject();
					if (!text(user, "customerId").equals(customerId) || !text(user, "seasonId").equals(seasonId)) {
						continue;
					}
					for (JsonObject line : carts.get(text(user, "userId")).values()) {
						JsonObject article = articleOf(text(line, "itemId"));
						if (text(article, "categoryId").equals(categoryId)) {
							double quantity = number(line, "quantity");
							cost += quantity * number(article.getAsJsonObject("commitmentDetails"), "custPrice");
							retail += quantity * number(article.getAsJsonObject("commitmentDetails"), "retailPrice");
							pairs += quantity;
						}
					}
				}
				JsonObject rto = budgets.getAsJsonObject(categoryId).deepCopy();
				rto.addProperty("costValue", format(cost));
				rto.addProperty("retailValue", format(retail));
				rto.addProperty("grossMargin", format(retail > 0 ? (retail - cost) / retail * 100 : 0));
				rto.addProperty("pairs", format(pairs));
				JsonObject categoryBean = new JsonObject();
				categoryBean.addProperty("categoryName", text(category, "categoryName"));
				categoryBean.addProperty("categoryOrders", (long) pairs);
				categoryBean.addProperty("categoryImageUrl", getUrl() + text(category, "image"));
				categoryBean.add("rtoProjection", rto);
				categories.add(categoryBean);
				genderPairs += pairs;
			}
			if (categories.size() == 0) {
				continue;
			}
			JsonObject genderBean = new JsonObject();
			genderBean.addProperty("genderName", text(gender, "genderName"));
			genderBean.addProperty("genderOrders", format(genderPairs));
			genderBean.addProperty("genderImageUrl", getUrl() + text(gender, "image"));
			genderBean.add("category", categories);
			genderList.add(genderBean);
		}
		JsonObject answer = status("MW005");
		answer.add("genderList", genderList);
		answer.addProperty("currencyUnit", text(budget, "currencyUnit"));
		answer.addProperty("conversionValue", text(budget, "conversionValue"));
		return answer;
	}

	private JsonObject articleOf(String itemId) {
		for (JsonElement element : data.getAsJsonArray("articles")) {
			if (colourOf(element.getAsJsonObject(), itemId) != null) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject colourOf(JsonObject article, String itemId) {
		for (JsonElement colour : article.getAsJsonArray("colours")) {
			if (text(colour.getAsJsonObject(), "itemId").equals(itemId)) {
				return colour.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject findUser(String key, String value) {
		return find("users", key, value);
	}

	private JsonObject find(String list, String key, String value) {
		for (JsonElement element : data.getAsJsonArray(list)) {
			if (element.getAsJsonObject().has(key) && text(element.getAsJsonObject(), key).equals(value)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject status(String statusMessage) {
		JsonObject answer = new JsonObject();
		answer.addProperty("statusMessage", statusMessage);
		return answer;
	}

	private static String text(JsonObject object, String key) {
		JsonElement element = object.get(key);
		return element == null || element.isJsonNull() ? null : element.getAsString();
	}

	private static double number(JsonObject object, String key) {
		String value = text(object, key);
		return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
	}

	private static String format(double value) {
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	private static String daysFromNow(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.add(Calendar.DATE, days);
		return new SimpleDateFormat(DATE_TIME, Locale.US).format(calendar.getTime());
	}

	/** The app sends delivery dates as dd-MMM-yy and reads them back as yyyy-MM-dd HH:mm:ss. */
	private static String toDateTime(String date) {
		return new SimpleDateFormat(DATE_TIME, Locale.US).format(parse(date, DELIVERY_DATE));
	}

	private static Date parse(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(date);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Bad date: " + date, e);
		}
	}

	private void sendImage(HttpExchange exchange, String name) throws IOException {
		try (InputStream in = StandInServer.class.getResourceAsStream("/stubs/images/" + name)) {
			if (in == null || name.contains("..")) {
				send(exchange, 404, "");
				return;
			}
			byte[] bytes = in.readAllBytes();
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
	}

	private static void send(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
		exchange.close();
	}
}
