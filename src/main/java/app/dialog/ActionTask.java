/*
 * Runnable that holds one target object and a kind code, both set by whichever constructor was
 * used; run() switches on the code and performs one short action on that target. The fourteen
 * constructors each set a different kind from 0 to 13, so the cast in each case always matches the
 * type that constructor accepted. Kinds 0 to 3 act on the app's own dialog, cursor layout,
 * activity and fragment, the other branches on player and media objects, and kind 13 lands in the
 * default branch.
 */
package app.dialog;

import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.meltavia.tivi.R;
import com.meltavia.tivi.UtilsKt;
import com.meltavia.tivi.models.M3UItem;
import com.meltavia.tivi.mouse.CursorLayout;
import com.meltavia.tivi.ui.MainActivity;
import com.meltavia.tivi.ui.MainFragment;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

import d3.p1_2;

import e3.x_2;

import h5.q_2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ActionTask implements Runnable {
   /**
    * Chooses the branch in run(); final and set only by a constructor.
    */
   public final int kind;
   /**
    * Object the chosen branch casts and acts on; its runtime type is fixed by the constructor that
    * set kind.
    */
   public final Object target;

   @Override
   public void run() {
      int kind = this.kind;
      switch(kind) {
      case 0:
         AddListDialogFragment dialog = (AddListDialogFragment)this.target;
         Intrinsics.checkNotNullParameter(dialog, "this$0");
         dialog.k0(false, false);
         return;
      case 1:
         CursorLayout cursorLayout = (CursorLayout)this.target;
         Intrinsics.checkNotNullParameter(cursorLayout, "this$0");
         cursorLayout.invalidate();
         return;
      case 2:
         // Switches to the channel number typed so far, then resets the input.
         MainActivity activity = (MainActivity)this.target;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         // The channel-number overlay is hidden before its text is read, whether or not the number
         // is valid.
         activity.getTvOptionChannel().setVisibility(View.GONE);
         String typed = activity.getTvOptionChannel().getText().toString();

         int number;
         // Text that does not parse as an int becomes 0, which the range check below rejects, so
         // it shows the no_channel message.
         try {
            number = Integer.parseInt(typed);
         } catch (Exception e) {
            number = 0;
         }

         // Typed numbers are 1-based, so the valid range is 1 to the list size; typing "3" with 10
         // items selects index 2.
         if (number > 0 && number <= activity.getM3UItems().size()) {
            List<M3UItem> items = activity.getM3UItems();
            M3UItem item = items.get(number - 1);
            String currentName = activity.getM3uItem().getItemName();
            // Throws if the currently playing item has no name.
            Intrinsics.checkNotNull(currentName);
            // Playback is restarted only when the chosen item's name differs from the current one,
            // but the current index is updated either way.
            if (!currentName.equals(item.getItemName())) {
               activity.playChannel(item);
            }
            activity.setCurrentChannelIndex(number - 1);
         } else {
            String message = activity.getString(R.string.no_channel);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.no_channel)");
            UtilsKt.showSuccessToast(activity, message);
         }

         // Resetting the text to "0" clears the entry so the next digits start a new number.
         activity.getTvOptionChannel().setText("0");
         return;
      case 3:
         MainFragment fragment = (MainFragment)this.target;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         LiveData liveData = fragment.getViewModel().items;
         // The view LifecycleOwner is null before the view is created or after it is destroyed;
         // that case falls through to the exception below instead of observing.
         LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwnerLiveData().getValue();
         if (viewLifecycleOwner != null) {
            liveData.observe(viewLifecycleOwner, new CallbackDispatcher(fragment));
            return;
         }

         StringBuilder message = new StringBuilder();
         message.append("Can't access the Fragment View's LifecycleOwner when ");
         message.append("getView() is null i.e., before onCreateView() or after onDestroyView()");
         throw new IllegalStateException(message.toString());
      case 4:
         p1_2 player = (p1_2)this.target;
         int playerCompanion = p1_2.c_2.b;
         player.d();
         return;
      case 5:
         x_2 collector = (x_2)this.target;
         e3.c_2.a_2 eventTime = collector.q0();
         e3.d_2 event = new e3.d_2(eventTime, 6);
         // The same key 1028 is used both to store the event time in j and for the listener call
         // that follows.
         collector.j.put(1028, eventTime);
         q_2 listeners = collector.k;
         listeners.b(1028, event);
         listeners.a();
         collector.k.c();
         return;
      case 6:
         h3.b_2.e_2 registration = (h3.b_2.e_2)this.target;
         // d guards this branch: once it is true, a repeated run neither calls the callback nor
         // removes the registration again.
         if (!registration.d) {
            h3.f_2 callback = registration.c;
            if (callback != null) {
               callback.b(registration.b);
            }

            registration.this$0.n.remove(registration);
            registration.d = true;
         }

         return;
      case 7:
         ((h3.a_2)this.target).b(null);
         return;
      case 8:
         z3.f_2 decoder = (z3.f_2)this.target;
         // The counter k is decremented under the lock on decoder.a, and only while l is false.
         synchronized(decoder.a) {
            if (!decoder.l) {
               long remaining = decoder.k -= 1L;
               // At exactly zero decoder.a() is called; below zero an IllegalStateException is
               // stored in m instead. With k at 1 the run calls a(); with k already at 0 it drops
               // to -1 and stores the error.
               if (remaining <= 0L) {
                  if (remaining < 0L) {
                     IllegalStateException error = new IllegalStateException();
                     synchronized(decoder.a) {
                        decoder.m = error;
                     }
                  } else {
                     decoder.a();
                  }
               }
            }

            return;
         }
      case 9:
         ((com.google.android.exoplayer2.source.hls.c_2.b_2)(com.google.android.exoplayer2.source.hls.d_2.b_2)this.target).a();
         return;
      case 10:
         ((HandlerThread)this.target).quit();
         return;
      case 11:
         SsMediaSource mediaSource = (SsMediaSource)this.target;
         return;
      case 12:
         DefaultTimeBar timeBar = (DefaultTimeBar)this.target;
         return;
      default:
         j5.j_2 renderer = (j5.j_2)this.target;
         Surface surface = renderer.m;
         // Each listener in f is given the surface before it is released.
         if (surface != null) {
            for (j5.j_2.b_2 listener : renderer.f) {
               listener.i(surface);
            }
         }

         SurfaceTexture texture = renderer.l;
         if (texture != null) {
            texture.release();
         }

         if (surface != null) {
            surface.release();
         }

         // Clearing both fields means a later run finds nothing to notify or release.
         renderer.l = null;
         renderer.m = null;
      }

   }

   public ActionTask(HandlerThread target) {
      this.kind = 10;
      this.target = target;
   }

   public ActionTask(CursorLayout target) {
      this.kind = 1;
      this.target = target;
   }

   public ActionTask(MainActivity target) {
      this.kind = 2;
      this.target = target;
   }

   public ActionTask(MainFragment target) {
      this.kind = 3;
      this.target = target;
   }

   public ActionTask(com.google.android.exoplayer2.source.hls.d_2.b_2 target) {
      this.kind = 9;
      this.target = target;
   }

   public ActionTask(SsMediaSource target) {
      this.kind = 11;
      this.target = target;
   }

   public ActionTask(DefaultTimeBar target) {
      this.kind = 12;
      this.target = target;
   }

   public ActionTask(p1_2 target) {
      this.kind = 4;
      this.target = target;
   }

   public ActionTask(x_2 target) {
      this.kind = 5;
      this.target = target;
   }

   public ActionTask(h3.a_2 target) {
      this.kind = 7;
      this.target = target;
   }

   public ActionTask(h3.b_2.e_2 target) {
      this.kind = 6;
      this.target = target;
   }

   public ActionTask(j5.j_2 target) {
      this.kind = 13;
      this.target = target;
   }

   public ActionTask(AddListDialogFragment target) {
      this.kind = 0;
      this.target = target;
   }

   public ActionTask(z3.f_2 target) {
      this.kind = 8;
      this.target = target;
   }
}
