/*
 * Runnable with two branches chosen by its constructor, each using index. Kind 0 passes listm3u
 * entries 0 through index to the view model, sets the progress bar to 100, deletes the app's files
 * directory, shows a Done toast and, 800 ms later, posts an ActionTask for the dialog on the main
 * looper. Kind 1 maps a focus-change code on a d3.c_2.a_2 listener to calls on its outer d3.c_2
 * object, and logs any code it does not know.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.meltavia.tivi.R;
import com.meltavia.tivi.UtilsKt;
import com.meltavia.tivi.models.M3UItem;

import h5.r_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import viewmodel.M3UViewModel;

public final class PlaylistLoadTask implements Runnable {
   public final int kind;
   public final int index;
   public final Object owner;

   @Override
   public void run() {
      int kind = this.kind;
      int i = 0;
      switch(kind) {
      case 0:
         // Hands the parsed items up to the given index to the view model, then closes the dialog.
         int lastIndex = this.index;
         AddListDialogFragment dialog = (AddListDialogFragment)this.owner;
         Intrinsics.checkNotNullParameter(dialog, "this$0");
         // Index is inclusive: 2 adds items 0, 1 and 2, a negative index adds nothing, and an
         // index at or past the list size throws IndexOutOfBoundsException.
         if (lastIndex >= 0) {
            do {
               M3UViewModel viewModel = dialog.getM3uViewModel();
               ArrayList<M3UItem> items = dialog.listm3u;
               if (items == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("listm3u");
                  throw null;
               }

               Object item = items.get(i);
               Intrinsics.checkNotNullExpressionValue(item, "listm3u.get(i)");
               viewModel.addItem((M3UItem)item);
            } while(i++ != lastIndex);
         }

         ProgressBar progressBar = dialog.pBar_status;
         // A null progress bar skips all the work below and ends in the exception thrown after
         // this block.
         if (progressBar != null) {
            progressBar.setProgress(100);
            Context context = dialog.n();
            if (context != null) {
               SimpleDateFormat dateFormat = UtilsKt.dateTimeFormat;

               try {
                  File filesDir = context.getFilesDir();
                  Intrinsics.checkNotNullExpressionValue(filesDir, "context.filesDir");
                  // The whole files directory is removed, including the downloaded "list"; a
                  // failure here is only printed, and the Done toast is still shown.
                  UtilsKt.deleteRecursively(filesDir);
               } catch (Exception e) {
                  e.printStackTrace();
               }

               String message = dialog.E(R.string.Done);
               Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.Done)");
               UtilsKt.showWarningToast(context, message);
            }

            (new Handler(Looper.getMainLooper())).postDelayed(new ActionTask(dialog), 800L);
            return;
         }

         Intrinsics.throwUninitializedPropertyAccessException("pBar_status");
         throw null;
      default:
         d3.c_2.a_2 listener = (d3.c_2.a_2)this.owner;
         int focusChange = this.index;
         d3.c_2 manager = listener.this$0;
         switch(focusChange) {
         // -2 calls b(0) and then d(2). -3 does the same only when d is non-null with f equal to
         // 1; otherwise it skips b and calls d(3).
         case -3:
         case -2:
            if (focusChange != -2) {
               f3.d_2 attributes = manager.d;
               if (!(attributes != null && attributes.f == 1)) {
                  focusChange = 3;
                  break;
               }

               manager.b(0);
            } else {
               manager.b(0);
            }

            focusChange = 2;
            break;
         // -1 calls b(-1) then a(), and 1 calls d(1) then b(1); neither reaches the d call at the
         // end.
         case -1:
            manager.b(-1);
            manager.a();
            return;
         case 1:
            manager.d(1);
            manager.b(1);
            return;
         default:
            StringBuilder message = new StringBuilder();
            message.append("Unknown focus change type: ");
            message.append(focusChange);
            r_2.f("AudioFocusManager", message.toString());
            return;
         }

         // Only -3 and -2 arrive here, carrying 2 or 3.
         manager.d(focusChange);
      }

   }

   public PlaylistLoadTask(int index, AddListDialogFragment owner) {
      this.kind = 0;
      this.index = index;
      this.owner = owner;
   }

   public PlaylistLoadTask(d3.c_2.a_2 owner, int index) {
      this.kind = 1;
      this.owner = owner;
      this.index = index;
   }
}
