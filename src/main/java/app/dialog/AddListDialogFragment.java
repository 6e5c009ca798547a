/*
 * Dialog that loads an M3U playlist from source, shows how many entries it holds, and enables its
 * two add buttons only when that count is above zero. L inflates and styles the dialog, binds its
 * views and installs ClickHandler listeners, then either downloads the list when source starts
 * with "http" or parses source as a local file path straight away. The download path ends in
 * DownloadCallback, which fills listm3u and the status line the same way the local path does.
 * PlaylistLoadTask later reads listm3u by index and passes the entries to the view model from
 * getM3uViewModel.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavia.tivi.UtilsKt;
import com.meltavia.tivi.models.M3UItem;
import com.meltavia.tivi.models.M3UParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import viewmodel.M3UViewModel;

public final class AddListDialogFragment extends androidx.fragment.app.l_2 {
   public TextView tv_status;
   public TextView btn_user_add_list;
   public TextView btn_only_add_list;
   public TextView btn_close;
   public ProgressBar pBar_status;
   /**
    * Null until a parse succeeds; every reader throws the uninitialized-property exception while
    * it is null.
    */
   public ArrayList<M3UItem> listm3u;
   /**
    * A value starting with "http" is downloaded; any other value is opened as a file path.
    */
   public String source = "";
   public M3UViewModel m3uVM;
   /**
    * When false, the user-list button is relabeled and the only-add button is hidden.
    */
   public boolean showOnlyAddButton;
   public TextView labelView;

   public AddListDialogFragment(M3UViewModel m3uVM, String source, TextView labelView, boolean showOnlyAddButton) {
      // Chains to the no-argument constructor, then stores the four values that L and the getters
      // read.
      this();
      this.m3uVM = m3uVM;
      this.source = source;
      this.showOnlyAddButton = showOnlyAddButton;
      this.labelView = labelView;
   }

   @Override
   public View L(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View view = inflater.inflate(com.meltavia.tivi.R.layout.dialog_add_list, container, false);
      Dialog dialog = this.j0;
      // Styling is skipped when there is no Dialog in j0 or it has no window.
      if (dialog != null) {
         Intrinsics.checkNotNull(dialog);
         if (dialog.getWindow() != null) {
            dialog = this.j0;
            Intrinsics.checkNotNull(dialog);
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            // ColorDrawable(0) is the fully transparent color, and feature 1 is
            // Window.FEATURE_NO_TITLE.
            window.setBackgroundDrawable(new ColorDrawable(0));
            dialog = this.j0;
            Intrinsics.checkNotNull(dialog);
            window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            window.requestFeature(1);
            dialog = this.j0;
            Intrinsics.checkNotNull(dialog);
            // Makes the dialog non-cancelable.
            dialog.setCancelable(false);
         }
      }

      Intrinsics.checkNotNullExpressionValue(view, "view");
      View found = view.findViewById(com.meltavia.tivi.R.id.tv_status);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.tv_status)");
      this.tv_status = (TextView)found;
      found = view.findViewById(com.meltavia.tivi.R.id.btn_user_add_list);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.btn_user_add_list)");
      this.btn_user_add_list = (TextView)found;
      found = view.findViewById(com.meltavia.tivi.R.id.btn_only_add_list);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.btn_only_add_list)");
      this.btn_only_add_list = (TextView)found;
      TextView button = this.btn_user_add_list;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btn_user_add_list");
         throw null;
      }

      // Both add buttons start disabled and are enabled only once a parse yields at least one
      // item.
      button.setEnabled(false);
      button = this.btn_only_add_list;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btn_only_add_list");
         throw null;
      }

      button.setEnabled(false);
      found = view.findViewById(com.meltavia.tivi.R.id.pBar_status);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.pBar_status)");
      this.pBar_status = (ProgressBar)found;
      found = view.findViewById(com.meltavia.tivi.R.id.btn_close);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.btn_close)");
      this.btn_close = (TextView)found;
      // With showOnlyAddButton false, only the user-list button stays visible.
      if (!this.showOnlyAddButton) {
         button = this.btn_user_add_list;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_user_add_list");
            throw null;
         }

         button.setText(this.E(com.meltavia.tivi.R.string.user_list));
         button = this.btn_only_add_list;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_only_add_list");
            throw null;
         }

         button.setVisibility(View.GONE);
      }

      // Both numeric settings are 30000, and the label is the app_name string.
      q2.d_2.b_2 configBuilder = new q2.d_2.b_2();
      configBuilder.a = 30000;
      configBuilder.b = 30000;
      configBuilder.c = this.E(com.meltavia.tivi.R.string.app_name);
      q2.d_2 config = configBuilder.a();
      Context context = this.n();
      // A null from n() is passed on as a null context.
      q2.c_2.a(context != null ? context.getApplicationContext() : null, config);
      button = this.btn_close;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btn_close");
         throw null;
      }

      // ClickHandler codes pair with buttons: 0 for close, 1 for the user-list button, 2 for the
      // only-add button.
      button.setOnClickListener(new ClickHandler(this, 0));
      button = this.btn_user_add_list;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btn_user_add_list");
         throw null;
      }

      button.setOnClickListener(new ClickHandler(this, 1));
      button = this.btn_only_add_list;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btn_only_add_list");
         throw null;
      }

      button.setOnClickListener(new ClickHandler(this, 2));
      // The prefix test matches both "http" and "https" URLs.
      if (this.source.startsWith("http")) {
         // Remote list: download it into the files directory as "list".
         Context filesContext = this.n();
         File filesDir;
         String filesPath;
         if (filesContext != null && (filesDir = filesContext.getFilesDir()) != null) {
            filesPath = filesDir.getAbsolutePath();
         } else {
            filesPath = null;
         }

         // With no context, dirPath is null and StringBuilder appends it as "null", giving the
         // path "null/list".
         StringBuilder builder = new StringBuilder();
         Context pathContext = this.n();
         File pathDir;
         String dirPath;
         if (pathContext != null && (pathDir = pathContext.getFilesDir()) != null) {
            dirPath = pathDir.getAbsolutePath();
         } else {
            dirPath = null;
         }

         String listPath = builder.append(dirPath).append('/').append("list").toString();
         File listFile = new File(listPath);
         // Any copy of "list" already at this path is deleted before the download begins.
         if (listFile.exists()) {
            listFile.delete();
         }

         ProgressBar progressBar = this.pBar_status;
         if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBar_status");
            throw null;
         }

         // The maximum of 100 matches the setProgress(100) that PlaylistLoadTask calls once the
         // items are added.
         progressBar.setMax(100);
         TextView status = this.tv_status;
         if (status == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_status");
            throw null;
         }

         status.setText(this.E(com.meltavia.tivi.R.string.downloading_files));
         String url = this.source;
         // The file name "list" given here must match the name DownloadCallback opens with
         // openFileInput.
         w2.e_2 requestBuilder = new w2.e_2(url, filesPath, "list");
         w2.a_2 request = new w2.a_2(requestBuilder);
         request.k = new CallbackDispatcher(this);
         // Control returns at once; the outcome arrives in DownloadCallback, which fills listm3u.
         request.d(new DownloadCallback(this, "list"));
      } else {
         // Local list: parse the file directly.
         try {
            String path = this.source;
            // A missing or unreadable path throws here and is handled by the catch below.
            FileInputStream stream = new FileInputStream(path);
            ArrayList<M3UItem> playlistItems = new M3UParser().parses(this.n(), stream).getPlaylistItems();
            Intrinsics.checkNotNull(playlistItems);
            this.listm3u = playlistItems;
            TextView status = this.tv_status;
            if (status == null) {
               Intrinsics.throwUninitializedPropertyAccessException("tv_status");
               throw null;
            }

            StringBuilder builder = new StringBuilder().append(this.E(com.meltavia.tivi.R.string.sizeList));
            ArrayList<M3UItem> items = this.listm3u;
            if (items == null) {
               Intrinsics.throwUninitializedPropertyAccessException("listm3u");
               throw null;
            }

            // The status reads the sizeList text followed by the count; a list of 25 entries ends
            // in "25".
            status.setText(builder.append(items.size()).toString());
            ArrayList<M3UItem> loadedItems = this.listm3u;
            if (loadedItems == null) {
               Intrinsics.throwUninitializedPropertyAccessException("listm3u");
               throw null;
            }

            if (loadedItems.size() > 0) {
               TextView onlyAddButton = this.btn_only_add_list;
               if (onlyAddButton == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("btn_only_add_list");
                  throw null;
               }

               onlyAddButton.setEnabled(true);
               TextView userAddButton = this.btn_user_add_list;
               if (userAddButton == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("btn_user_add_list");
                  throw null;
               }

               userAddButton.setEnabled(true);
            }
         } catch (Exception e) {
            Context errorContext = this.n();
            if (errorContext != null) {
               String message = this.E(com.meltavia.tivi.R.string.fileDownloadError);
               Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.fileDownloadError)");
               UtilsKt.showSuccessToast(errorContext, message);
            }

            this.k0(false, false);
         }
      }

      return view;
   }

   public AddListDialogFragment() {
   }

   /**
    * Throws when m3uVM was never set, as happens when the no-argument constructor is used.
    */
   public final M3UViewModel getM3uViewModel() {
      M3UViewModel viewModel = this.m3uVM;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("m3uVM");
         throw null;
      }

      return viewModel;
   }

   /** source, under the name ClickHandler reads. */
   public final String getSourceUrl() {
      return this.source;
   }

   /** labelView, under the name ClickHandler reads. */
   public final TextView getTv_ures() {
      return this.labelView;
   }
}
