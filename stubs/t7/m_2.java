// Alias: another shrunk name of kotlin.text.StringsKt; the members are t7.i_2's.
package t7;

public final class m_2 extends i_2 {
}
