// Alias: kotlin.text.Charsets under the shrunk package t7 (a = UTF-8, from t7.a_2).
package t7;

public final class Charsets extends a_2 {
}
