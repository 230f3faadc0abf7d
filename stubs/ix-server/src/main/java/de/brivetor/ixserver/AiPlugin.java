// Stand-in for the document server's AI plug-ins (the assistant "com.elo.aiml.ai-plugin" under the REST plug-in's
// ai/..., the metadata prediction "com.elo.aiml.ai-prediction-plugin" under ai-prediction/... and its classification
// behind the proxy plug-in): no language model, plain text processing of the archive's full text.
package de.brivetor.ixserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.IXJson;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.plugin.PluginInfo;

/**
 * The AI plug-ins' REST calls on {@code /ix-NAME/plugin/...}, for the session whose ticket the client sends as
 * {@code ELO-Approved}. Every answer is computed from the request and the entries' full text: summaries (the
 * sentences with the most frequent words), keywords, word counts, answers to questions (the sentences sharing the
 * most words with the question), field values found in the text, a mask for an intray text (the mask of the most
 * similar filed document). What it cannot answer gets the assistant's failure answer with the reason.
 */
public class AiPlugin {

	static final String ASSISTANT = "com.elo.aiml.ai-plugin";
	static final String PREDICTION = "com.elo.aiml.ai-prediction-plugin";
	static final String MODEL = "word statistics";

	private final IxService service;
	private final Store store;
	private final Sessions sessions;

	public AiPlugin(IxService service, Store store, Sessions sessions) {
		this.service = service;
		this.store = store;
		this.sessions = sessions;
	}

	/** Both plug-ins, active, as the plug-in service lists them. */
	static List<PluginInfo> plugins() {
		List<PluginInfo> list = new ArrayList<>();
		for (String name : new String[] { ASSISTANT, PREDICTION }) {
			JsonObject info = new JsonObject();
			info.addProperty("symbolicName", name);
			info.addProperty("state", "ACTIVE");
			list.add(IXJson.gson().fromJson(info, PluginInfo.class));
		}
		return list;
	}

	/** The plug-in URLs below the archive's base path (".../ix" less "ix", plus "plugin/"). */
	public void register(HttpServer http, String basePath) {
		String root = basePath.substring(0, basePath.length() - 3) + "/plugin/";
		http.createContext(root + "de.brivetor.ix.plugin.rest/ai/", ex -> serve(ex, this::assistant));
		http.createContext(root + "de.brivetor.ix.plugin.rest/ai-prediction/", ex -> serve(ex, this::prediction));
		http.createContext(root + "de.brivetor.ix.plugin.proxy/mp/api/inference/classification/", ex -> serve(ex, this::classification));
	}

	private interface Call {
		String answer(String path, String verb, JsonObject body) throws IOException;
	}

	/** Status 200 with the answer; 401 without a valid session, 404 for an unknown entry or call, 400 for a bad body. */
	private void serve(HttpExchange ex, Call call) throws IOException {
		int status = 200;
		String text;
		try {
			String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
			byte[] body = ex.getRequestBody().readAllBytes();
			JsonObject json = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
			synchronized (store) {
				service.begin(sessions.get(ex.getRequestHeaders().getFirst("ELO-Approved")), "getAi");
				try {
					text = call.answer(path, ex.getRequestMethod(), json);
				} finally {
					service.end("getAi");
				}
			}
		} catch (IxError e) {
			status = e.getCode() == IxError.INVALID_SESSION ? 401 : e.getCode() == IxError.NOT_FOUND ? 404 : 403;
			text = e.getMessage();
		} catch (RuntimeException e) {
			status = 400;
			text = String.valueOf(e);
		}
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", (text.startsWith("{") ? "application/json" : "text/plain") + "; charset=utf-8");
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		ex.getResponseBody().write(data);
		ex.close();
	}

	// ------------------------------------------------------------------ assistant

	private String assistant(String path, String verb, JsonObject req) throws IOException {
		switch (path) {
			case "status":
				return "Ok";
			case "aiassistant/check":
				return check(service.resolve(IxServer.str(req, "sord_guid"))).toString();
			case "aiassistant/promptpost":
				return promptPost(req).toString();
			default:
				throw IxError.notFound("AI call " + path);
		}
	}

	/** The prompts offered, the model, and the documents with text beside or below the entry. */
	private JsonObject check(Sord sord) {
		JsonObject answer = new JsonObject();
		JsonArray prompts = new JsonArray();
		prompts.add(prompt("KEYWORDS", "Keywords", "TEXTREQ"));
		prompts.add(prompt("WORDCOUNT", "Count the words", "TEXTREQ"));
		prompts.add(prompt("FIELDS", "Find the field values in the text", "METAREQ"));
		answer.add("Prompts", prompts);
		JsonObject config = new JsonObject();
		config.addProperty("hasPlugin", true);
		answer.add("config", config);
		JsonArray models = new JsonArray();
		JsonObject model = new JsonObject();
		model.addProperty("name", MODEL);
		models.add(model);
		answer.add("LLMmodels", models);
		JsonArray sords = new JsonArray();
		for (Sord s : service.children(EntryService.isDoc(sord) ? sord.getParentId() : sord.getId(), false)) {
			if (EntryService.isDoc(s) && s.getId() != sord.getId() && text(s) != null) {
				JsonObject doc = new JsonObject();
				doc.addProperty("guid", s.getGuid());
				doc.addProperty("name", s.getName());
				sords.add(doc);
			}
		}
		answer.add("sords", sords);
		return answer;
	}

	private static JsonObject prompt(String key, String name, String type) {
		JsonObject p = new JsonObject();
		p.addProperty("key", key);
		p.addProperty("name", name);
		p.addProperty("promptType", type);
		return p;
	}

	private record Doc(String name, String text) {
	}

	/** One answer to a prompt about the entry's text and the documents chosen beside it. */
	private JsonObject promptPost(JsonObject req) throws IOException {
		Sord sord = service.resolve(IxServer.str(req, "sord_guid"));
		String type = IxServer.str(req, "promptType");
		String prompt = IxServer.str(req, "prompt");
		List<Doc> docs = new ArrayList<>();
		if (EntryService.isDoc(sord) && text(sord) != null) {
			docs.add(new Doc(sord.getName(), text(sord)));
		}
		if (req.has("selectedSords")) {
			for (JsonElement e : req.getAsJsonArray("selectedSords")) {
				Sord s = service.resolve(e.getAsJsonObject().get("guid").getAsString());
				if (text(s) != null) {
					docs.add(new Doc(s.getName(), text(s)));
				}
			}
		}
		String[] result;
		if (type.equals("METACHECKINREQ")) {
			result = checkinFields(sord, JsonParser.parseString(IxServer.str(req, "metadata")).getAsJsonObject().getAsJsonArray("predictions"));
		} else if (type.equals("FEEDPOSTREQ")) {
			result = failure("This server keeps no feed, so nothing was posted to the feed of " + sord.getName() + ".");
		} else if (docs.isEmpty()) {
			result = failure(sord.getName() + " has no text in the full text: add it to the full text first.");
		} else if (type.equals("METAREQ")) {
			result = fields(sord, docs);
		} else {
			result = textAnswer(prompt == null ? "" : prompt, docs);
		}
		JsonObject content = new JsonObject();
		content.addProperty("responseType", result[0]);
		content.addProperty("content", result[1]);
		content.addProperty("lastPrompt", prompt);
		content.addProperty("TokenUsed", docs.stream().mapToInt(d -> words(d.text()).size()).sum() + words(prompt == null ? "" : prompt).size());
		JsonObject answer = new JsonObject();
		answer.add("response", content);
		return answer;
	}

	private static String[] failure(String message) {
		return new String[] { "failure", message };
	}

	/** The predefined and offered prompts by key; a free prompt by the words it asks with. */
	private String[] textAnswer(String prompt, List<Doc> docs) {
		String p = prompt.toLowerCase(Locale.ROOT);
		StringBuilder out = new StringBuilder();
		for (Doc d : docs) {
			String part;
			if (p.equals("summarize") || p.contains("summar")) {
				part = summary(d.text());
			} else if (p.equals("explain")) {
				part = "A text of " + words(d.text()).size() + " words in " + sentences(d.text()).size()
						+ " sentences, mostly about " + String.join(", ", keywords(d.text(), 3)) + ". It begins: "
						+ sentences(d.text()).get(0);
			} else if (p.equals("writeahead")) {
				part = continuation(d.text());
			} else if (p.equals("simplelanguage")) {
				part = simple(d.text());
			} else if (p.equals("professionallanguage")) {
				part = professional(d.text());
			} else if (p.equals("keywords") || p.contains("keyword") || p.contains("topic")) {
				part = String.join(", ", keywords(d.text(), 8));
			} else if (quoted(prompt) != null) {
				String w = quoted(prompt);
				part = "\"" + w + "\" occurs " + occurrences(d.text(), w) + " times.";
			} else if (p.equals("wordcount") || p.contains("how many") || p.contains("count")) {
				List<String> ws = words(d.text());
				part = ws.size() + " words (" + ws.stream().distinct().count() + " different) in "
						+ sentences(d.text()).size() + " sentences, " + d.text().length() + " characters.";
			} else {
				part = answerQuestion(prompt, d.text());
			}
			if (part == null) {
				continue;
			}
			out.append(docs.size() > 1 ? d.name() + ": " : "").append(part).append(docs.size() > 1 ? "\n\n" : "");
		}
		if (out.length() == 0) {
			List<String> asked = content(words(prompt));
			return failure(asked.isEmpty() ? "The prompt \"" + prompt + "\" asks nothing this assistant can answer."
					: "The text of " + docs.get(0).name() + (docs.size() > 1 ? " and the other documents" : "")
							+ " says nothing about " + String.join(", ", asked) + ".");
		}
		return new String[] { "success", out.toString().trim() };
	}

	// ------------------------------------------------------------------ text processing

	private static final Pattern WORD = Pattern.compile("\\p{L}[\\p{L}\\p{N}'-]*");
	private static final Set<String> STOP = Set.of("a", "an", "the", "and", "or", "but", "of", "to", "in", "on", "at",
			"for", "by", "with", "from", "as", "is", "are", "was", "were", "be", "been", "it", "its", "this", "that",
			"these", "those", "we", "you", "he", "she", "they", "i", "our", "your", "their", "his", "her", "not", "no",
			"will", "would", "can", "could", "has", "have", "had", "do", "does", "did", "so", "if", "than", "then", "all",
			"there", "what", "which", "who", "when", "where", "how", "why", "about", "into", "also", "any", "some", "me",
			"my", "us", "tell", "after", "before", "within", "until", "during", "over", "under", "up", "out", "more", "most",
			"only", "each", "both", "such", "other", "very", "just", "der", "die", "das", "und", "oder", "ein", "eine", "ist", "sind", "mit", "von", "zu",
			"im", "den", "dem", "des", "für", "auf", "nicht", "es", "sie", "wir", "ich", "wie", "wer");

	static List<String> words(String text) {
		List<String> list = new ArrayList<>();
		Matcher m = WORD.matcher(text);
		while (m.find()) {
			list.add(m.group().toLowerCase(Locale.ROOT));
		}
		return list;
	}

	private static List<String> content(List<String> words) {
		return words.stream().filter(w -> !STOP.contains(w) && w.length() > 1).toList();
	}

	static List<String> sentences(String text) {
		return Arrays.stream(text.trim().split("(?<=[.!?])\\s+|\\n\\s*\\n")).map(String::trim).filter(s -> !s.isEmpty())
				.map(s -> s.replaceAll("\\s+", " ")).toList();
	}

	private static Map<String, Integer> frequencies(String text) {
		Map<String, Integer> f = new LinkedHashMap<>();
		for (String w : content(words(text))) {
			f.merge(w, 1, Integer::sum);
		}
		return f;
	}

	/** The most frequent content words, the earlier one first on a tie. */
	static List<String> keywords(String text, int max) {
		Map<String, Integer> f = frequencies(text);
		return f.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(max)
				.map(e -> e.getKey() + " (" + e.getValue() + ")").toList();
	}

	/** A third of the sentences (one to three), those whose words are the most frequent, in their order. */
	static String summary(String text) {
		List<String> all = sentences(text);
		Map<String, Integer> f = frequencies(text);
		int n = Math.max(1, Math.min(3, (all.size() + 2) / 3));
		List<Integer> best = new ArrayList<>();
		for (int i = 0; i < all.size(); i++) {
			best.add(i);
		}
		best.sort(Comparator.comparingDouble((Integer i) -> -score(all.get(i), f)));
		return best.subList(0, n).stream().sorted().map(all::get).reduce((a, b) -> a + " " + b).orElse("");
	}

	private static double score(String sentence, Map<String, Integer> f) {
		List<String> ws = content(words(sentence));
		return ws.isEmpty() ? 0 : ws.stream().mapToInt(w -> f.getOrDefault(w, 0)).sum() / Math.sqrt(ws.size());
	}

	/** The sentences sharing the most content words with the question; null if none shares one. */
	static String answerQuestion(String question, String text) {
		Set<String> asked = Set.copyOf(content(words(question)));
		String best = null;
		long bestHits = 0;
		for (String s : sentences(text)) {
			long hits = content(words(s)).stream().distinct().filter(asked::contains).count();
			if (hits > bestHits) {
				best = s;
				bestHits = hits;
			}
		}
		return best;
	}

	/** Up to twelve words after the text's last word, each the most frequent follower of the one before. */
	static String continuation(String text) {
		List<String> ws = new ArrayList<>();
		Matcher m = Pattern.compile("\\p{L}[\\p{L}\\p{N}'-]*|\\p{N}([\\p{N},.]*\\p{N})?|[.!?]").matcher(text);
		while (m.find()) {
			ws.add(m.group());
		}
		StringBuilder out = new StringBuilder();
		String cur = ws.isEmpty() ? "" : ws.get(ws.size() - 1);
		Set<String> used = new java.util.HashSet<>();
		for (int n = 0; n < 12; n++) {
			Map<String, Integer> next = new LinkedHashMap<>();
			for (int i = 0; i + 1 < ws.size(); i++) {
				if (ws.get(i).equalsIgnoreCase(cur) && !used.contains(cur.toLowerCase(Locale.ROOT) + " " + ws.get(i + 1))) {
					next.merge(ws.get(i + 1), 1, Integer::sum);
				}
			}
			if (next.isEmpty()) {
				break;
			}
			String w = next.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
			used.add(cur.toLowerCase(Locale.ROOT) + " " + w);
			out.append(w.matches("[.!?]") ? w : " " + w);
			if (w.matches("[.!?]")) {
				break;
			}
			cur = w;
		}
		return out.length() == 0 ? null : "…" + out;
	}

	/** Each clause of a sentence (split at , ; :) as a sentence of its own. */
	static String simple(String text) {
		StringBuilder out = new StringBuilder();
		for (String s : sentences(text)) {
			for (String clause : s.replaceAll("[.!?]+$", "").split("\\s*[,;:]\\s+")) {
				if (!clause.isBlank()) {
					out.append(Character.toUpperCase(clause.charAt(0))).append(clause.substring(1)).append(". ");
				}
			}
		}
		return out.toString().trim();
	}

	private static final String[][] CONTRACTIONS = { { "can't", "cannot" }, { "won't", "will not" }, { "n't", " not" },
			{ "'re", " are" }, { "'ve", " have" }, { "'ll", " will" }, { "'m", " am" }, { "it's", "it is" } };

	/** Contractions written out, filler words left out, each sentence begun with a capital. */
	static String professional(String text) {
		StringBuilder out = new StringBuilder();
		for (String s : sentences(text)) {
			String t = s;
			for (String[] c : CONTRACTIONS) {
				t = t.replaceAll("(?i)" + Pattern.quote(c[0]), c[1]);
			}
			t = t.replaceAll("(?i)\\b(really|very|just|basically|actually|totally|pretty much|kind of|sort of)\\s+", "");
			out.append(Character.toUpperCase(t.charAt(0))).append(t.substring(1)).append(' ');
		}
		return out.toString().trim();
	}

	private static String quoted(String prompt) {
		Matcher m = Pattern.compile("[\"“„']([^\"“”„']+)[\"”“']").matcher(prompt);
		return m.find() ? m.group(1).trim() : null;
	}

	private static int occurrences(String text, String phrase) {
		Matcher m = Pattern.compile("(?iu)(?<![\\p{L}\\p{N}])" + Pattern.quote(phrase) + "(?![\\p{L}\\p{N}])").matcher(text);
		int n = 0;
		while (m.find()) {
			n++;
		}
		return n;
	}

	// ------------------------------------------------------------------ fields of the entry's mask

	/** For each field of the entry's mask, the value after "label:" on a line of the text (label = its name or key). */
	private String[] fields(Sord sord, List<Doc> docs) {
		DocMask mask = store.state.masks.get(sord.getMask());
		JsonArray predictions = new JsonArray();
		for (DocMaskLine line : mask == null || mask.getLines() == null ? new DocMaskLine[0] : mask.getLines()) {
			for (Doc d : docs) {
				String value = labelled(d.text(), line.getName(), line.getKey());
				if (value != null) {
					JsonObject p = new JsonObject();
					p.addProperty("aspect", mask.getName());
					p.addProperty("field", line.getKey());
					p.addProperty("nameTranslation", line.getName() == null ? "" : line.getName());
					p.addProperty("value", value);
					predictions.add(p);
					break;
				}
			}
		}
		if (predictions.isEmpty()) {
			return failure("The text names no field of the mask " + (mask == null ? sord.getMask() : mask.getName()) + ".");
		}
		JsonObject content = new JsonObject();
		content.add("predictions", predictions);
		return new String[] { "METAREQ", content.toString() };
	}

	private static String labelled(String text, String... labels) {
		for (String label : labels) {
			if (label != null && !label.isBlank()) {
				Matcher m = Pattern.compile("(?im)^[ \\t]*" + Pattern.quote(label.trim()) + "[ \\t]*[:=][ \\t]*(\\S.*?)[ \\t]*$").matcher(text);
				if (m.find()) {
					return m.group(1);
				}
			}
		}
		return null;
	}

	/** Writes the chosen field values into the entry. */
	private String[] checkinFields(Sord sord, JsonArray predictions) throws IOException {
		Sord s = service.checkoutSord(sord.getGuid(), SordC.mbAll, LockC.NO);
		DocMask mask = store.state.masks.get(s.getMask());
		List<ObjKey> keys = new ArrayList<>(Arrays.asList(s.getObjKeys() == null ? new ObjKey[0] : s.getObjKeys()));
		List<String> written = new ArrayList<>();
		for (JsonElement e : predictions) {
			String field = e.getAsJsonObject().get("field").getAsString();
			String value = e.getAsJsonObject().get("value").getAsString();
			ObjKey key = keys.stream().filter(k -> field.equalsIgnoreCase(k.getName())).findFirst().orElse(null);
			if (key == null && mask != null && mask.getLines() != null) {
				for (DocMaskLine line : mask.getLines()) {
					if (field.equalsIgnoreCase(line.getKey())) {
						key = new ObjKey(null, line.getId(), line.getKey(), s.getId());
						keys.add(key);
					}
				}
			}
			if (key != null) {
				key.setData(new String[] { value });
				written.add(field + " = " + value);
			}
		}
		if (written.isEmpty()) {
			return failure("None of these fields belongs to " + s.getName() + ".");
		}
		s.setObjKeys(keys.toArray(new ObjKey[0]));
		service.checkinSord(s, SordC.mbAll, LockC.NO);
		store.save();
		return new String[] { "checkin", "Written to " + s.getName() + ": " + String.join(", ", written) };
	}

	// ------------------------------------------------------------------ metadata prediction

	private String prediction(String path, String verb, JsonObject req) throws IOException {
		String objId = req.has("objId") ? req.get("objId").getAsString() : "";
		switch (path) {
			case "checkinpredictions": {
				// kept in the entry's map "ai-prediction": key → value (accuracy, source)
				Sord s;
				try {
					s = service.resolve(objId);
				} catch (IxError e) {
					JsonObject failure = new JsonObject();
					failure.addProperty("status", "failure");
					failure.addProperty("message", "entry " + objId + " not found");
					return failure.toString();
				}
				List<KeyValue> items = new ArrayList<>();
				for (JsonElement e : req.getAsJsonArray("predictions")) {
					JsonObject p = e.getAsJsonObject();
					items.add(new KeyValue(p.get("key").getAsString(), p.get("value").getAsString() + " ("
							+ p.get("accuracy").getAsString() + ", " + IxServer.str(req, "source") + " " + IxServer.str(req, "sourceRef") + ")"));
				}
				service.checkinMap("ai-prediction", String.valueOf(s.getId()), s.getId(), items.toArray(new KeyValue[0]), LockC.NO);
				store.save();
				return "Predictions added successfully";
			}
			case "checkincorrections": {
				// kept in the entry's map "ai-correction": the predicted value a user corrected, by model
				Sord s = service.resolve(objId);
				List<KeyValue> items = new ArrayList<>();
				for (JsonElement e : req.getAsJsonArray("corrections")) {
					JsonObject c = e.getAsJsonObject();
					items.add(new KeyValue(c.get("key").getAsString(), c.get("value").getAsString() + " (" + c.get("source").getAsString() + ")"));
				}
				service.checkinMap("ai-correction", String.valueOf(s.getId()), s.getId(), items.toArray(new KeyValue[0]), LockC.NO);
				store.save();
				JsonObject answer = new JsonObject();
				answer.addProperty("status", "success");
				answer.addProperty("corrections", items.size());
				return answer.toString();
			}
			default:
				throw IxError.notFound("AI prediction call " + path);
		}
	}

	/** The readable filed documents with text: the examples the classification compares with. */
	private List<Sord> examples() {
		return store.state.sords.values().stream().filter(s -> EntryService.isDoc(s) && !s.isDeleted()
				&& (service.accessOf(s.getAclItems()) & 1) != 0 && text(s) != null).toList();
	}

	private String classification(String path, String verb, JsonObject req) {
		List<Sord> examples = examples();
		JsonObject answer = new JsonObject();
		if (path.equals("default") && verb.equals("GET")) {
			// the model is the set of examples: it changes with them
			answer.addProperty("modelId", "nearest-text-" + examples.size() + "-"
					+ Integer.toHexString(examples.stream().mapToInt(Sord::getId).boxed().toList().hashCode()));
			return answer.toString();
		}
		if (!path.equals("features/default")) {
			throw IxError.notFound("classification call " + path);
		}
		Map<String, Integer> asked = frequencies(req.getAsJsonObject("features").get("fulltext").getAsString());
		Sord best = null;
		double bestScore = 0;
		for (Sord s : examples) {
			double score = cosine(asked, frequencies(text(s)));
			if (score > bestScore) {
				best = s;
				bestScore = score;
			}
		}
		if (best == null) {
			throw IxError.notFound("filed document with words of this text");
		}
		DocMask mask = store.state.masks.get(best.getMask());
		answer.addProperty("value", mask == null ? String.valueOf(best.getMask()) : mask.getName());
		answer.addProperty("accuracy", Math.round(bestScore * 100) / 100.0);
		return answer.toString();
	}

	static double cosine(Map<String, Integer> a, Map<String, Integer> b) {
		double dot = 0;
		for (Map.Entry<String, Integer> e : a.entrySet()) {
			dot += e.getValue() * b.getOrDefault(e.getKey(), 0);
		}
		double na = Math.sqrt(a.values().stream().mapToDouble(v -> v * v).sum());
		double nb = Math.sqrt(b.values().stream().mapToDouble(v -> v * v).sum());
		return na == 0 || nb == 0 ? 0 : dot / (na * nb);
	}

	// ------------------------------------------------------------------ helpers

	/** The full text of a document's work version, null if it has none. */
	private String text(Sord s) {
		DocVersion work = EntryService.workVersion(store.state.docVersions.get(s.getId()));
		if (work == null || work.getFulltextContent() == null) {
			return null;
		}
		try {
			byte[] data = store.getBlob(work.getFulltextContent().getUrl());
			String text = data == null ? "" : new String(data, StandardCharsets.UTF_8);
			return text.isBlank() ? null : text;
		} catch (IOException e) {
			return null;
		}
	}
}
