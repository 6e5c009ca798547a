// Alias: androidx.sqlite's SupportSQLiteStatement as the DAO's bind methods get it (delegate = the statement).
package binding;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BindableStatement {
    public final SupportSQLiteStatement delegate;

    public BindableStatement(SupportSQLiteStatement delegate) {
        this.delegate = delegate;
    }
}
