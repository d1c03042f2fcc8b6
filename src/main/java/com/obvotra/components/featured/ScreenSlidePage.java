/*
 * Activity that shows creations one per page. It reads the start position from the "id" extra,
 * wraps the instance returned by CreationsAdapter.getInstance in a PageAdapter, attaches that to
 * the pager and jumps to the position. The left arrow, the right arrow and the pager each get a
 * click listener that receives this activity. On destroy the page adapter's instance is cleared
 * and the reference dropped.
 */
package com.obvotra.components.featured;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.ImageView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.StringIds;
import com.obvotra.components.activities.BaseActivity;
import com.obvotra.components.utils.AppUtils;

public class ScreenSlidePage extends BaseActivity {

    /**
     * The pager widget, which shows one creation per page.
     */
    ViewPager pager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    PageAdapter adapter;


    ImageView leftArrow;
    ImageView rightArrow;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.viewpager);
        AppUtils.setupActionBar(this, getString(StringIds.users_creations), ComponentViewIds.usercreationpreview_header);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getExtras() is null when the activity is started without extras, so launching it
        // requires an intent carrying extras such as the "id" set by GridItemClickListener. getInt
        // returns 0 if only that key is missing.
        int id = this.getIntent().getExtras().getInt("id");

        CreationsAdapter creationsAdapter = CreationsAdapter.getInstance(this, null, false);

        adapter = PageAdapter.create(getSupportFragmentManager(), creationsAdapter);
        AppUtils.logDebug("ScreenSlidePage", "After new AdapterPage");
        pager = (ViewPager) findViewById(ComponentViewIds.pager);
        pager.setAdapter(adapter);
        AppUtils.logDebug("ScreenSlidePage", "After set AdapterPage");
        // The data set change is signalled before the jump, so the pager's page count is current
        // when setCurrentItem clamps the position to it.
        adapter.notifyDataSetChanged();
        AppUtils.logDebug("ScreenSlidePage", "After notifyDataSetChanged");
        pager.setCurrentItem(id);
        AppUtils.logDebug("ScreenSlidePage", "After setCurrentItem");

        leftArrow = (ImageView) findViewById(ComponentViewIds.left_arrow);
        rightArrow = (ImageView) findViewById(ComponentViewIds.right_arrow);

        leftArrow.setOnClickListener(new PreviousPageClickListener(this));
        rightArrow.setOnClickListener(new NextPageClickListener(this));
        pager.setOnClickListener(new ToggleVisibilityClickListener(this));

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearInstance runs after super.onDestroy, and the field is then nulled so this activity
        // no longer holds the page adapter.
        adapter.clearInstance();
        adapter = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The action-bar up arrow behaves like back and closes this screen; other items go to
            // the base class.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
