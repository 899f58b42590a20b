/*
 * Full-screen gallery that pages through the Stop objects of the serializable "list" extra and
 * shows each one by its URL in a new ImageView. PicturesAdapter supplies the pages. The arrow
 * buttons move the pager's current item by one, and close finishes the activity. The first page
 * shown is the "position" extra, or 0 when that extra is absent.
 */
package alretra.android.com;

import android.os.Bundle;
import android.support.v4.j.p;
import android.support.v7.app.e;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b.a.d.b.b_2;
import com.b.a.e_2;

import java.util.ArrayList;

import alretra.android.com.databinding.FullScreenBinding;
import alretra.android.com.model.Stop;

/**
 * Shows the pictures of the "list" extra one at a time, from the "position" extra on; the arrows
 * move back and forth and close finishes.
 */
public class FullScreenActivity extends e {
    private FullScreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = android.a.e.a(this, R.layout.full_screen);
        // Unchecked cast: the caller must put an ArrayList of Stop under "list". A missing extra
        // gives null, which the adapter's a() would then dereference.
        ArrayList<Stop> pictures = (ArrayList<Stop>) getIntent().getSerializableExtra("list");
        binding.galleryPager.setAdapter(new PicturesAdapter(pictures));
        binding.galleryPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        binding.leftArrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.galleryPager.setCurrentItem(binding.galleryPager.getCurrentItem() - 1);
            }
        });
        binding.rightArrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.galleryPager.setCurrentItem(binding.galleryPager.getCurrentItem() + 1);
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * One page per picture.
     */
    private class PicturesAdapter extends p {
        /**
         * Kept by reference, as passed in; the adapter neither copies nor changes the list.
         */
        private final ArrayList<Stop> pictures;

        PicturesAdapter(ArrayList<Stop> pictures) {
            this.pictures = pictures;
        }

        @Override
        public int a() {
            return pictures.size();
        }

        @Override
        public boolean a(View view, Object o) {
            // Each page's key object is its ImageView, so a view belongs to a key only when they
            // are the same instance.
            return view == o;
        }

        @Override
        public Object a(ViewGroup container, int position) {
            // Builds a new ImageView for every page it is asked for, then passes this activity,
            // the Stop's URL and b_2.ALL through the e_2 call chain that ends on that view.
            ImageView imageView = new ImageView(FullScreenActivity.this);
            e_2.b(FullScreenActivity.this).a(pictures.get(position).getUrl()).a(b_2.ALL).a(imageView);
            container.addView(imageView);
            // The same ImageView is added to container and returned, so the identity check above
            // and the removal method both receive it.
            return imageView;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            // Expects the object to be a View, namely the ImageView returned when the page was
            // created, and takes it out of container again.
            container.removeView((View) object);
        }
    }
}
