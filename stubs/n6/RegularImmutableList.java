// Alias: Guava's package-private RegularImmutableList under the shrunk build's package; j = its EMPTY list.
package n6;

import com.google.common.collect.ImmutableList;

public final class RegularImmutableList {
    public static final ImmutableList<Object> j = ImmutableList.of();
}
