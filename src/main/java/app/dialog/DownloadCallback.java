/*
 * Download completion handler that writes its result into the AddListDialogFragment passed to its
 * constructor. a() shows fileDownloadError and calls k0(false, false) on the dialog. b() parses
 * the downloaded "list" file, stores the items in listm3u, saves any listKenh1 and listKenh2
 * values through the view model, updates the status count and enables the add buttons when at
 * least one item was read.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.meltavia.tivi.R;
import com.meltavia.tivi.UtilsKt;
import com.meltavia.tivi.models.M3UItem;
import com.meltavia.tivi.models.M3UParser;
import com.meltavia.tivi.models.M3UPlaylist;
import com.meltavia.tivi.models.UrlItem;

import java.io.FileInputStream;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadCallback implements q2.b_2 {
   public final AddListDialogFragment fragment;

   @Override
   public void a(q2.a_2 error) {
      Context context = this.fragment.n();
      // Throws NullPointerException if the fragment has no context when the callback runs.
      Intrinsics.checkNotNull(context);
      String message = this.fragment.E(R.string.fileDownloadError);
      Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.fileDownloadError)");
      UtilsKt.showSuccessToast(context, message);
      this.fragment.k0(false, false);
   }

   @Override
   public void b() {
      try {
         Context context = this.fragment.n();
         // With no context the stream is null and is handed to the parser as is; any exception
         // that follows is caught below.
         FileInputStream stream = context != null ? context.openFileInput("list") : null;
         M3UPlaylist playlist = new M3UParser().parses(this.fragment.n(), stream);
         AddListDialogFragment dialog = this.fragment;
         ArrayList<M3UItem> playlistItems = playlist.getPlaylistItems();
         Intrinsics.checkNotNull(playlistItems);
         dialog.listm3u = playlistItems;
         // listKenh1 and listKenh2 are checked separately, so zero, one or two UrlItems are
         // inserted.
         String listKenh1 = playlist.getListKenh1();
         if (listKenh1 != null) {
            this.fragment.getM3uViewModel().insertUrl(new UrlItem(listKenh1));
         }

         String listKenh2 = playlist.getListKenh2();
         if (listKenh2 != null) {
            this.fragment.getM3uViewModel().insertUrl(new UrlItem(listKenh2));
         }

         TextView status = this.fragment.tv_status;
         if (status == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_status");
            throw null;
         }

         StringBuilder builder = new StringBuilder().append(this.fragment.E(R.string.sizeList));
         ArrayList<M3UItem> items = this.fragment.listm3u;
         if (items == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listm3u");
            throw null;
         }

         status.setText(builder.append(items.size()).toString());
         ArrayList<M3UItem> loadedItems = this.fragment.listm3u;
         if (loadedItems == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listm3u");
            throw null;
         }

         // An empty list leaves both add buttons disabled, as they were set in L.
         if (loadedItems.size() > 0) {
            TextView onlyAddButton = this.fragment.btn_only_add_list;
            if (onlyAddButton == null) {
               Intrinsics.throwUninitializedPropertyAccessException("btn_only_add_list");
               throw null;
            }

            onlyAddButton.setEnabled(true);
            TextView userAddButton = this.fragment.btn_user_add_list;
            if (userAddButton == null) {
               Intrinsics.throwUninitializedPropertyAccessException("btn_user_add_list");
               throw null;
            }

            userAddButton.setEnabled(true);
         }
      } catch (Exception e) {
         Context context = this.fragment.n();
         if (context != null) {
            String message = this.fragment.E(R.string.fileDownloadError);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.fileDownloadError)");
            UtilsKt.showSuccessToast(context, message);
         }

         this.fragment.k0(false, false);
      }
   }

   public DownloadCallback(AddListDialogFragment fragment, String fileName) {
      this.fragment = fragment;
   }
}
