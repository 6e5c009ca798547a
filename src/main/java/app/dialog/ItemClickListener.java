package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavia.tivi.models.M3UItem;

import dao.PlaylistDaoImpl;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import repository.M3URepository;
import viewmodel.M3UViewModel;

/**
 * Kind 0 deletes the menu's item; any other kind returns the item's fields to the calling
 * activity.
 */
public final class ItemClickListener implements View.OnClickListener {
   public final int kind;
   public final ItemMenuFragment dialog;

   @Override
   public void onClick(View view) {
      switch(this.kind) {
      case 0:
         // Deletes the item inside a transaction, then closes the menu.
         ItemMenuFragment menu = this.dialog;
         Intrinsics.checkNotNullParameter(menu, "this$0");
         M3UViewModel viewModel = menu.host;
         M3UItem item = menu.item;
         Intrinsics.checkNotNullParameter(item, "m3uItem");
         M3URepository repository = viewModel.repository;
         Objects.requireNonNull(repository);
         PlaylistDaoImpl dao = (PlaylistDaoImpl)repository.m3uDao;
         // The delete runs inside a transaction, which is marked successful only when the delete
         // succeeds and is ended either way.
         dao.database.assertNotSuspendingTransaction();
         dao.database.beginTransaction();

         try {
            dao.deleteM3UItem.handle(item);
            dao.database.setTransactionSuccessful();
         } finally {
            dao.database.endTransaction();
         }

         // The menu is closed only after the delete block finishes without throwing.
         menu.k0(false, false);
         return;
      default:
         // Returns the item to the calling activity.
         ItemMenuFragment source = this.dialog;
         Intrinsics.checkNotNullParameter(source, "this$0");
         Intent intent = new Intent();
         // Six item fields are returned under these keys. The result code -1 is
         // Activity.RESULT_OK.
         intent.putExtra("itemChannel", source.item.getItemChannel());
         intent.putExtra("channelID", source.item.getChannelID());
         intent.putExtra("itemName", source.item.getItemName());
         intent.putExtra("itemIcon", source.item.getItemIcon());
         intent.putExtra("itemUrl", source.item.getItemUrl());
         intent.putExtra("drmLicense", source.item.getDrmLicense());
         Activity activity = source.i();
         if (activity != null) {
            activity.setResult(-1, intent);
         }

         // The activity is fetched again, and finish runs only while the fragment is still
         // attached.
         activity = source.i();
         if (activity != null) {
            activity.finish();
         }
      }

   }

   public ItemClickListener(ItemMenuFragment dialog, int kind) {
      this.kind = kind;
      this.dialog = dialog;
   }
}
