/*
 * Chooses the pages of a ViewPager2 from the current AppInfo.deviceName. getItemCount gives four
 * pages, or three when compact is true, and createFragment checks that count to pick a page set.
 * Where a branch tests the count, the three-page set is the four-page set without its first page.
 * Each request returns a new fragment instance. Names that getItemCount does not recognize give
 * zero pages.
 */
package app.pager;

import app.mine.MineFragment;
import app.mine.MineFragment2;
import app.mine.ProfileFragment;
import app.mine.UserCenterFragment;
import app.recover.RecoverFragment;
import app.recover.RecoveryFragment;
import app.recover.RecoveryHomeFragment;
import app.sample.SampleFragment;
import state.AppState;
import app.ui.storage.StorageFragment;

import com.yqtech.common.utils.AppInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ProductPagerAdapter extends FragmentStateAdapter {

   /**
    * Read on every getItemCount call, and createFragment reaches it through that count, so it
    * decides both how many pages there are and which set they come from.
    */
   public boolean compact = false;

   public ProductPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
      super(fragmentActivity);
   }

   @NonNull
   @Override
   public Fragment createFragment(int position) {
      // deviceName must be non-null, since equals is called on it.
      if (AppInfo.deviceName.equals("com.galletor.data.rec.hd")) {
         // Three pages means compact is set, and each page then sits one position lower than in
         // the four-page list below.
         if (getItemCount() == 3) {
            if (position == 0) {
               return new StorageFragment();
            } else if (position == 1) {
               return new AppState();
            } else if (position == 2) {
               return new MineFragment2();
            }
            return null;
         } else {
            if (position == 0) {
               return new RecoveryFragment();
            } else if (position == 1) {
               return new StorageFragment();
            } else if (position == 2) {
               return new AppState();
            } else if (position == 3) {
               return new MineFragment2();
            }
            return null;
         }

      } else if (AppInfo.deviceName.equals("com.yq.recovery.finger_manager")) {
         // This branch does not test the count: with compact set the pager asks only for positions
         // 0 to 2, so UserCenterFragment is the page that is dropped.
         if (position == 0) {
            return new RecoveryHomeFragment();
         } else if (position == 1) {
            return new StorageFragment();
         } else if (position == 2) {
            return new AppState();
         } else if (position == 3) {
            return new UserCenterFragment();
         }
         return null;

      } else if (AppInfo.deviceName.equals("com.galletor.data.rec.zh")) {

         // Same four pages as the branch above, and compact drops its last page in the same way.
         if (position == 0) {
            return new RecoveryHomeFragment();
         } else if (position == 1) {
            return new StorageFragment();
         } else if (position == 2) {
            return new AppState();
         } else if (position == 3) {
            return new UserCenterFragment();
         }
         return null;
      } else if (AppInfo.deviceName.equals("com.yq.recovery.finger_point")) {

         if (getItemCount() == 3) {
            if (position == 0) {
               return new StorageFragment();
            } else if (position == 1) {
               return new SampleFragment();
            } else if (position == 2) {
               return new MineFragment();
            }
            return null;
         } else {
            if (position == 0) {
               // The qualified name is needed because the StorageFragment from app.ui.storage is
               // also imported. Position 0 uses the app.recover one and position 1 uses the
               // imported one.
               return new app.recover.StorageFragment();
            } else if (position == 1) {
               return new StorageFragment();
            } else if (position == 2) {
               return new SampleFragment();
            } else if (position == 3) {
               return new MineFragment();
            }
            return null;
         }
      } else if (AppInfo.deviceName.equals("com.galletor.data.rec.ky")) {

         if (getItemCount() == 3) {
            if (position == 0) {
               return new StorageFragment();
            } else if (position == 1) {
               return new SampleFragment();
            } else if (position == 2) {
               return new ProfileFragment();
            }
            return null;
         } else {
            if (position == 0) {
               return new RecoverFragment();
            } else if (position == 1) {
               return new StorageFragment();
            } else if (position == 2) {
               return new SampleFragment();
            } else if (position == 3) {
               return new ProfileFragment();
            }
            return null;
         }
      } else {
         // Covers every other name, including the last one counted in getItemCount, which has no
         // branch of its own. Names that getItemCount does not count report zero pages, so no
         // position is requested for them.
         if (getItemCount() == 3) {
            if (position == 0) {
               return new StorageFragment();
            } else if (position == 1) {
               return new SampleFragment();
            } else if (position == 2) {
               return new MineFragment();
            }
            return null;
         } else {
            if (position == 0) {
               return new app.recover.StorageFragment();
            } else if (position == 1) {
               return new StorageFragment();
            } else if (position == 2) {
               return new SampleFragment();
            } else if (position == 3) {
               return new MineFragment();
            }
            return null;
         }
      }
   }

   @Override
   public int getItemCount() {
      // Each recognized name gives the same count. Any other value yields 0 and leaves the pager
      // empty.
      if (AppInfo.deviceName.equals("com.galletor.data.rec.hd")) {
         return compact ? 3 : 4;
      } else if (AppInfo.deviceName.equals("com.yq.recovery.finger_manager")) {
         return compact ? 3 : 4;
      } else if (AppInfo.deviceName.equals("com.galletor.data.rec.zh")) {
         return compact ? 3 : 4;
      } else if (AppInfo.deviceName.equals("com.yq.recovery.finger_point")) {
         return compact ? 3 : 4;
      } else if (AppInfo.deviceName.equals("com.galletor.data.rec.ky")) {
         return compact ? 3 : 4;
      } else if (AppInfo.deviceName.equals("com.galletor.data.rec.gj")) {
         return compact ? 3 : 4;
      }
      return 0;
   }
}
