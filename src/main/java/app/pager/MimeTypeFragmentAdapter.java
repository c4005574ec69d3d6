/*
 * Supplies a two-page ViewPager2 with one FirstTabFragment and one SecondTabFragment, and keeps
 * references to both so callers can reach the live pages. The references are filled from the
 * fragment manager after a recreation, or lazily when the pager first asks for each position.
 */
package app.pager;

import tab.FirstTabFragment;
import tab.SecondTabFragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class MimeTypeFragmentAdapter extends FragmentStateAdapter {

   public FirstTabFragment firstFragment;
   public SecondTabFragment secondFragment;

   /**
    * ViewPager2 tags its fragments "f" plus the item id, which defaults to the position, so "f0"
    * and "f1" find pages 0 and 1. Both stay null on a first start.
    */
   public MimeTypeFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
      super(fragmentActivity);
      // After a recreation the pager restores its saved pages without calling createFragment.
      firstFragment = (FirstTabFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag("f0");
      secondFragment = (SecondTabFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag("f1");
   }

   /**
    * Stays null until the pager has requested position 0 or restored its page.
    */
   public FirstTabFragment getFirstFragment() {
      return firstFragment;
   }

   public SecondTabFragment getSecondFragment() {
      return secondFragment;
   }

   @NonNull
   @Override
   public Fragment createFragment(int position) {
      // Reuses a restored or earlier fragment, so each page never gets a second instance.
      if (position == 0) {
         if (firstFragment == null) {
            firstFragment = new FirstTabFragment();
         }
         return firstFragment;
      } else if (position == 1) {
         if (secondFragment == null) {
            secondFragment = new SecondTabFragment();
         }
         return secondFragment;
      }
      return null;
   }

   @Override
   public int getItemCount() {
      return 2;
   }
}
