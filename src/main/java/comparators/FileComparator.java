/*
 * Two-key ordering: whether an entry is a directory comes first, then the file name.
 */
package comparators;

import java.io.File;
import java.util.Comparator;

/**
 * Orders a folder listing for FileAcivity: folders before files, then by name.
 */
public final class FileComparator implements Comparator<File> {
    @Override
    public int compare(File first, File second) {
        if (first.isDirectory() != second.isDirectory()) {
            return first.isDirectory() ? -1 : 1;
        }
        // String.compareTo is case-sensitive, so "Zoo" comes before "apple".
        return first.getName().compareTo(second.getName());
    }
}
