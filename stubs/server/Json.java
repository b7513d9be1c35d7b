/* Part of the replacement server (ReplacementServer): reads data.json and request bodies, writes the answers.
   Objects are LinkedHashMaps, arrays ArrayLists, numbers Long or Double. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

    private Json() {
    }

    static Object parse(String text) {
        Parser parser = new Parser(text);
        parser.skipSpace();
        Object value = parser.value();
        parser.skipSpace();
        if (parser.mPos != text.length()) {
            throw parser.error("text after the value");
        }
        return value;
    }

    static String write(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof String) {
            writeString(sb, (String) value);
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else if (value instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeString(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object item : (List<?>) value) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(sb, item);
            }
            sb.append(']');
        } else {
            writeString(sb, value.toString());
        }
    }

    private static void writeString(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }

    private static final class Parser {
        private final String mText;
        private int mPos;

        Parser(String text) {
            mText = text;
        }

        IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + mPos);
        }

        void skipSpace() {
            while (mPos < mText.length() && Character.isWhitespace(mText.charAt(mPos))) {
                mPos++;
            }
        }

        Object value() {
            if (mPos >= mText.length()) {
                throw error("end of text");
            }
            char c = mText.charAt(mPos);
            if (c == '{') {
                return object();
            } else if (c == '[') {
                return array();
            } else if (c == '"') {
                return string();
            } else if (mText.startsWith("true", mPos)) {
                mPos += 4;
                return Boolean.TRUE;
            } else if (mText.startsWith("false", mPos)) {
                mPos += 5;
                return Boolean.FALSE;
            } else if (mText.startsWith("null", mPos)) {
                mPos += 4;
                return null;
            }
            return number();
        }

        private Map<String, Object> object() {
            Map<String, Object> map = new LinkedHashMap<>();
            mPos++;
            skipSpace();
            if (mPos < mText.length() && mText.charAt(mPos) == '}') {
                mPos++;
                return map;
            }
            while (true) {
                skipSpace();
                if (mPos >= mText.length() || mText.charAt(mPos) != '"') {
                    throw error("expected a name");
                }
                String name = string();
                skipSpace();
                expect(':');
                skipSpace();
                map.put(name, value());
                skipSpace();
                if (mPos < mText.length() && mText.charAt(mPos) == ',') {
                    mPos++;
                    continue;
                }
                expect('}');
                return map;
            }
        }

        private List<Object> array() {
            List<Object> list = new ArrayList<>();
            mPos++;
            skipSpace();
            if (mPos < mText.length() && mText.charAt(mPos) == ']') {
                mPos++;
                return list;
            }
            while (true) {
                skipSpace();
                list.add(value());
                skipSpace();
                if (mPos < mText.length() && mText.charAt(mPos) == ',') {
                    mPos++;
                    continue;
                }
                expect(']');
                return list;
            }
        }

        private String string() {
            StringBuilder sb = new StringBuilder();
            mPos++;
            while (mPos < mText.length()) {
                char c = mText.charAt(mPos++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                if (mPos >= mText.length()) {
                    break;
                }
                char e = mText.charAt(mPos++);
                switch (e) {
                    case 'n':
                        sb.append('\n');
                        break;
                    case 'r':
                        sb.append('\r');
                        break;
                    case 't':
                        sb.append('\t');
                        break;
                    case 'b':
                        sb.append('\b');
                        break;
                    case 'f':
                        sb.append('\f');
                        break;
                    case 'u':
                        if (mPos + 4 > mText.length()) {
                            throw error("short \\u escape");
                        }
                        sb.append((char) Integer.parseInt(mText.substring(mPos, mPos + 4), 16));
                        mPos += 4;
                        break;
                    default:
                        sb.append(e);
                }
            }
            throw error("unterminated string");
        }

        private Number number() {
            int start = mPos;
            while (mPos < mText.length() && "+-0123456789.eE".indexOf(mText.charAt(mPos)) >= 0) {
                mPos++;
            }
            String s = mText.substring(start, mPos);
            if (s.isEmpty()) {
                throw error("unexpected character");
            }
            try {
                if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
                    return Long.parseLong(s);
                }
                return Double.parseDouble(s);
            } catch (NumberFormatException ex) {
                throw error("bad number " + s);
            }
        }

        private void expect(char c) {
            if (mPos >= mText.length() || mText.charAt(mPos) != c) {
                throw error("expected '" + c + "'");
            }
            mPos++;
        }
    }
}
