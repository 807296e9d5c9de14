/*
 * Checked exception that wraps a JsonEnvelope. The envelope's name becomes the exception message,
 * and toString renders the envelope as JSON through JsonEnvelope.toString.
 */
package app.json;

public final class JsonBindException extends Exception {

    private static final String defaultMessage = decode("");

    // 字符串以异或方式存储，类加载时还原
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int k = i % 5;
            cs[i] = (char) (cs[i] ^ (k == 0 ? 127 : k == 1 ? 124 : k == 2 ? 41 : k == 3 ? 126 : 66));
        }
        return new String(cs).intern();
    }

    public final JsonEnvelope getBean() {
        return bean;
    }

    private final JsonEnvelope bean;

    public JsonBindException(JsonEnvelope bean) {
        super(bean.name);
        this.bean = bean;
    }

    @Override
    public final String toString() {
        // defaultMessage is used only when bean is null.
        return bean == null ? defaultMessage : bean.toString();
    }
}
