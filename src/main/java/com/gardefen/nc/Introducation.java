/*
 * Pages through three intro fragments and then hands off to Login. The Next button moves the
 * ViewPager forward one page until the adapter's count is reached. At that point it starts Login
 * with a slide and finishes itself, so Back cannot return to the intro.
 */
package com.gardefen.nc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.gardefen.nc.Fragment.intro1;
import com.gardefen.nc.Fragment.intro2;
import com.gardefen.nc.Fragment.intro3;

public class Introducation extends AppCompatActivity {
    ViewPager viewPager;
    Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introducation);
        viewPager = findViewById(R.id.viewpager);
        btn_next = findViewById(R.id.btn_next);
        viewPager.setAdapter(new IntroAdapter(getSupportFragmentManager()));
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From page 2, next is 3, which is not below the count of 3, so the third press
                // opens Login.
                int next = viewPager.getCurrentItem() + 1;
                if (next < viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(next);
                } else {
                    startActivity(new Intent(Introducation.this, Login.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
            }
        });
    }

    /**
     * Static, so it holds no reference to the activity; the default branch serves page 2 and any
     * other position.
     */
    private static class IntroAdapter extends FragmentPagerAdapter {
        IntroAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return intro1.newInstance("intro1");
                case 1:
                    return intro2.newInstance("intro2");
                default:
                    return intro3.newInstance("intro3");
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
