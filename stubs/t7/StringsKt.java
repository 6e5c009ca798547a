// Alias: kotlin.text.StringsKt under the shrunk package t7; the members are t7.i_2's.
package t7;

public final class StringsKt extends i_2 {
}
