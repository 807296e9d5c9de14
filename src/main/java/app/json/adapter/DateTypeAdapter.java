/*
 * Gson adapter that turns Date values into JSON strings and back. Serialization always writes
 * through formatter, which uses the US locale. Deserialization tries parser (default locale), then
 * formatter, then a fixed-pattern fallback in a fixed time zone. It then converts the result to
 * Date, Timestamp or java.sql.Date by the exact requested type. All three DateFormat instances are
 * used only while holding parser's lock, since DateFormat keeps mutable state.
 */
package app.json.adapter;

import com.google.gson.*;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class DateTypeAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

	private static final String TYPE_ERROR_SEPARATOR = decode("");
	private static final String NOT_PRIMITIVE_MESSAGE = decode("");
	private static final String FALLBACK_TIME_ZONE = decode("");
	private static final String FALLBACK_PATTERN = decode("");

	private final DateFormat formatter;
	private final DateFormat parser;
	private final DateFormat fallbackFormat;

	// 字符串以异或方式存储，类加载时还原
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int k = i % 5;
			cs[i] = (char) (cs[i] ^ (k == 0 ? 77 : k == 1 ? 49 : k == 2 ? 92 : k == 3 ? 102 : 17));
		}
		return new String(cs).intern();
	}

	DateTypeAdapter() {
		// Default styles are MEDIUM date and MEDIUM time. The US instance formats output, while
		// the default-locale instance is tried first when parsing.
		this(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US), DateFormat
				.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
	}

	public DateTypeAdapter(int dateStyle, int timeStyle) {
		this(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US), DateFormat.getDateTimeInstance(
				dateStyle, timeStyle));
	}

	DateTypeAdapter(String format) {
		this(new SimpleDateFormat(format, Locale.US), new SimpleDateFormat(format));
	}

	DateTypeAdapter(DateFormat formatter, DateFormat parser) {
		this.formatter = formatter;
		this.parser = parser;
		// The fallback format is created per adapter instance, so that adapter's parser lock is
		// the only one guarding it.
		this.fallbackFormat = new SimpleDateFormat(FALLBACK_PATTERN, Locale.US);
		this.fallbackFormat.setTimeZone(TimeZone.getTimeZone(FALLBACK_TIME_ZONE));
	}

	@Override
	public Date deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) {
		if (!(jsonElement instanceof JsonPrimitive)) {
			// With com.google.gson.* imported, this is Gson's unchecked JsonParseException, not
			// app.json's checked one. Objects, arrays and JSON null all land here.
			throw new JsonParseException(NOT_PRIMITIVE_MESSAGE);
		}

		Date date = parseDate(jsonElement);
		// Types are compared by identity, so any Date subclass other than the two java.sql types
		// is rejected with IllegalArgumentException.
		if (typeOfT == Date.class) {
			return date;
		} else if (typeOfT == Timestamp.class) {
			return new Timestamp(date.getTime());
		} else if (typeOfT == java.sql.Date.class) {
			return new java.sql.Date(date.getTime());
		} else {
			throw new IllegalArgumentException(getClass() + TYPE_ERROR_SEPARATOR + typeOfT);
		}
	}

	// 依次尝试各个格式，全部失败时抛出异常
	private Date parseDate(JsonElement jsonElement) {
		synchronized (parser) {
			try {
				return parser.parse(jsonElement.getAsString());
			} catch (ParseException ignored) {
			}
			try {
				return formatter.parse(jsonElement.getAsString());
			} catch (ParseException ignored) {
			}
			try {
				return fallbackFormat.parse(jsonElement.getAsString());
			} catch (ParseException e) {
				// Only the last format's ParseException is kept as the cause; the earlier two
				// failures are discarded.
				throw new JsonSyntaxException(jsonElement.getAsString(), e);
			}
		}
	}

	@Override
	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
		synchronized (parser) {
			String dateFormatAsString = formatter.format(src);
			return new JsonPrimitive(dateFormatAsString);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(DateTypeAdapter.class.getSimpleName());
		sb.append("");
		sb.append(parser.getClass().getSimpleName());
		sb.append("");
		return sb.toString();
	}

}
