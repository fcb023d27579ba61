/*
 * Lets the user choose one of seven bundled images, shown either as a swipeable pager with a
 * custom slide effect or as a three-column grid, with a banner ad loaded into a container. Both
 * views read the same list of ImageBean entries built in onCreateView. The menu button switches
 * between the two views. The next button writes the pager's current image to external storage as
 * img1.jpg, records its name in AppPrefs and replaces this fragment with SecurityQuestionFragment.
 * The pager may open on a page passed in the "position" argument.
 */
package screen.lock.security.fragmens.Main;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import screen.lock.security.R;
import screen.lock.security.Utils.AppPrefs;
import screen.lock.security.Utils.CommonUtilities;
import screen.lock.security.Utils.Transitions;
import screen.lock.security.adapter.ImageGridAdapter;
import screen.lock.security.adapter.ImagePagerAdapter;
import screen.lock.security.bean.ImageBean;

public class MainFragment extends Fragment implements View.OnClickListener {

    ProgressDialog dia;

    /**
     * Static, so it holds the pager of whichever MainFragment instance last ran onCreateView.
     */
    public static ViewPager viewPager;
    /**
     * Appended to the external storage root to form the folder that saveImageToSD writes into; the
     * leading slash lets it join the root path directly.
     */
    public static String SDCardPath = "/sys32/8767/7365/12876/2343/9078/4565/9871/2376/4563/8764/2323/9089/3434/53645/347875/256354/85764/5454/.LockBack/";
    ImagePagerAdapter imagePagerAdapter;
    ImageView btnMenu, btnNext;
    ArrayList<ImageBean> arrayList;
    View rootView;
    ImageGridAdapter gridAdapter;
    /**
     * Drawable ids in display order. Each becomes one ImageBean, and the pager and grid both index
     * into that same list, so page n and grid cell n show the same image.
     */
    int img[] = new int[]{R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4,
            R.drawable.i5, R.drawable.i6, R.drawable.i7};
    RecyclerView ImageGrid;
    AppPrefs appPrefs;
    GridLayoutManager gridLayoutManager;
    AdView adView;
    RelativeLayout adViewContainer;
    /**
     * Starting page, taken from the "position" argument when it parses; stays 0 otherwise.
     */
    int position = 0;
    /**
     * False while the pager is shown and true while the grid is shown; each menu tap flips it.
     */
    boolean flag = false;

    public MainFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        try {
            adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
            adView.loadAd(adRequest);
            // The banner is put into the container only once an ad has loaded, and the container
            // is cleared first so it then holds just the banner.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adViewContainer.removeAllViews();
                    adViewContainer.addView(adView);
                }

            });

            appPrefs = new AppPrefs(getActivity());
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
            btnMenu = (ImageView) rootView.findViewById(R.id.btnMenu);
            btnNext = (ImageView) rootView.findViewById(R.id.btnNext);
            ImageGrid = (RecyclerView) rootView.findViewById(R.id.ImageGrid);
            arrayList = new ArrayList<ImageBean>();
            for (int anImg : img) {

                arrayList.add(new ImageBean(anImg));
            }
            imagePagerAdapter = new ImagePagerAdapter(arrayList, getActivity());
            viewPager.setAdapter(imagePagerAdapter);

            // Any failure here, such as missing arguments or a non-numeric string, is swallowed,
            // leaving position at 0 and the pager on its first page.
            try{
                String pos = getArguments().getString("position");
                if(!pos.equals("") || !pos.equals(null)){
                    position = Integer.parseInt(pos);
                    viewPager.setCurrentItem(position);
                }
            }catch(Exception e){

            }

            // The true flag makes the pager draw its pages in reverse order while the transformer
            // is applied.
            viewPager.setPageTransformer(true, new SlideJoyPageTransformer());
            viewPager.setEnabled(false);

            // Three columns, so the seven images fill two full rows and one cell of a third.
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            ImageGrid.setLayoutManager(gridLayoutManager);
            gridAdapter = new ImageGridAdapter(getActivity(), arrayList);
            ImageGrid.setAdapter(gridAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        btnMenu.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMenu:
                // Grid mode also hides the next button, so an image can only be saved from pager
                // mode.
                if (!flag) {
                    btnMenu.setImageResource(R.drawable.ic_viewpager);
                    viewPager.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                    ImageGrid.setVisibility(View.VISIBLE);
                    flag = true;
                } else {
                    btnMenu.setImageResource(R.drawable.ic_dashboard);
                    viewPager.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.VISIBLE);
                    ImageGrid.setVisibility(View.GONE);
                    flag = false;
                }
                break;
            case R.id.btnNext:
                try {
                    // Decodes the drawable behind the pager's current page. The fixed file name
                    // img1.jpg means each save overwrites the previous one.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), arrayList.get(viewPager.getCurrentItem()).getImages());
                    saveImageToSD(bitmap, "img1.jpg", Bitmap.CompressFormat.JPEG);
                    appPrefs.setImageName("img1");
                    FragmentManager fragmentManager = getFragmentManager();
                    SecurityQuestionFragment securityQuestionFragment = new SecurityQuestionFragment();
                    // Added to the back stack so that Back returns to this picker.
                    fragmentManager.beginTransaction().replace(R.id.MainContainer, securityQuestionFragment).addToBackStack(null)
                            .commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;


        }
    }

    /**
     * Must run before dismissProgress, which reads dia without a null check.
     */
    public void showProgress() {
        dia = new ProgressDialog(getActivity());
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * Checks isShowing, so calling it after the dialog is already dismissed does nothing.
     */
    public void dismissProgress() {
        if (dia.isShowing()) {
            dia.dismiss();
        }
    }

    /**
     * Writes the bitmap at quality 100 under the external storage root plus SDCardPath and returns
     * the file path. A failed write, or a NullPointerException on the way, gives an empty string
     * instead.
     */
    public String saveImageToSD(Bitmap bmp, String filename,
                                Bitmap.CompressFormat format) {
        showProgress();
        String stored = "";

        File sdcard = Environment.getExternalStorageDirectory();

        try {
            String path = sdcard.toString();
            FileOutputStream fos = null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            // The whole image is compressed into memory first, so the file is written in one call.
            // Quality 100 is the highest the API accepts, and PNG ignores it.
            bmp.compress(format, 100, bytes);
            File folder = new File(path + SDCardPath);

            // mkdirs creates every missing parent of the long nested path, not just the last
            // folder.
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File sdCardFile = new File(folder, filename);

            try {
                // Returns false without error if the file already exists; the stream opened next
                // truncates the file either way.
                sdCardFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // If opening fails, fos stays null. The write below then throws
                // NullPointerException, which the outer catch turns into the empty return after
                // dismissing the progress dialog.
                fos = new FileOutputStream(sdCardFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The stream is closed whether or not the write succeeds.
            try (FileOutputStream out = fos) {
                out.write(bytes.toByteArray());
                Log.e("Success", "Final Image Saved - " + filename);
                stored = sdCardFile.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Both this check and dismissProgress test isShowing, so the second dismiss does
            // nothing.
            if (dia.isShowing()) {
                dia.dismiss();
            }
            // Set after the write block, so the bitmap is stored even when the write threw an
            // IOException.
            CommonUtilities.bitmap = bmp;
            dismissProgress();

        } catch (NullPointerException e) {
            dismissProgress();
            Log.e("error", "SAve to disk");
        }
        return stored;
    }

    /**
     * Each page is scaled and rotated about Y by feeding its offset from centre into
     * Transitions.intermediateValueForRange with paired cue and value arrays. At offset 0 the cues
     * pair with scale 1 and rotation 0. At ±0.1 they pair with scale 0.9 and rotation ±2.8
     * degrees, with the same sign as the offset. At ±0.3 the rotation pairs with 0 again.
     */
    private class SlideJoyPageTransformer implements ViewPager.PageTransformer {
        private final float[] rotationYValues = new float[]{0, -2.8f, 0, 2.8f, 0};
        private final float[] rotationYCuePoints = new float[]{-0.3f, -0.1f, 0.0f, 0.1f, 0.3f};
        private final float[] scaleValues = new float[]{0.9f, 1, 0.9f};
        private final float[] scaleCuePoints = new float[]{-0.1f, 0.0f, 0.1f};

        @Override
        public void transformPage(View page, float position) {

            float scaleValue = Transitions.intermediateValueForRange(position, scaleCuePoints, scaleValues);
            page.setScaleX(scaleValue);
            page.setScaleY(scaleValue);

            // Pages at or right of centre turn about their right edge and pages left of it about
            // their left edge, both at mid height. The division is integer, so an odd height such
            // as 801 gives a pivot of 400.
            page.setPivotY(page.getMeasuredHeight() / 2);
            if (position >= 0) {
                page.setPivotX(page.getMeasuredWidth());
            } else {
                page.setPivotX(0);
            }
            float rotationY = Transitions.intermediateValueForRange(position, rotationYCuePoints, rotationYValues);
            page.setRotationY(rotationY);
        }
    }
}
