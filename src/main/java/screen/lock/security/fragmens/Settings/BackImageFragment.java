/*
 * Lets the user pick one of the bundled drawables in img as a background, shown either as a paged
 * ViewPager or as a three-column grid. A toolbar button switches between the two views. Both views
 * share one ImageBean list built from img, so grid index n and pager page n name the same picture.
 * Tapping a grid cell replaces this fragment with a fresh one whose "position" argument opens the
 * pager on that image. The next button decodes the current page, writes it as a JPEG through
 * saveImageToSD and moves on to SettingsFragment.
 */
package screen.lock.security.fragmens.Settings;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.squareup.picasso.Picasso;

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
import screen.lock.security.adapter.ImagePagerAdapter;
import screen.lock.security.bean.ImageBean;

public class BackImageFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so other classes can reach the pager of the most recently created instance; each
     * onCreateView overwrites it.
     */
    public static ViewPager viewPager;
    ImageView btnMenu, btnNext;
    /**
     * The order here fixes the index used by the pager, the grid and the "position" argument, so
     * adding a drawable adds both a page and a grid cell.
     */
    int[] img = {R.drawable.i1,
            R.drawable.i2,
            R.drawable.i3,
            R.drawable.i4,
            R.drawable.i5,
            R.drawable.i6,
            R.drawable.i7};
    View rootView;

    // Hidden folder under external storage where the chosen background is saved
    static String SDCardPath = "/sys32/8767/7365/12876/2343/9078/4565/9871/2376/4563/8764/2323/9089/3434/53645/347875/256354/85764/5454/.LockBack/";
    ProgressDialog dia;
    int position = 0;
    AppPrefs appPrefs;

    RecyclerView ImageGrid;
    GridLayoutManager gridLayoutManager;
    ImageGridAdapter gridAdapter;
    ArrayList<ImageBean> arrayList;
    ImagePagerAdapter imagePagerAdapter;
    /**
     * False while the pager is visible and true while the grid is visible; onClick flips it
     * together with the menu icon and both visibilities.
     */
    boolean flag = false;

    AdView adView;
    RelativeLayout adViewContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        try {
            appPrefs = new AppPrefs(getActivity());
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
            btnMenu = (ImageView) rootView.findViewById(R.id.btnMenu);
            btnNext = (ImageView) rootView.findViewById(R.id.btnNext);
            ImageGrid = (RecyclerView) rootView.findViewById(R.id.ImageGrid);

            // One list backs both adapters, which keeps pager and grid positions aligned.
            arrayList = new ArrayList<>();
            for (int anImg : img) {
                arrayList.add(new ImageBean(anImg));
            }

            imagePagerAdapter = new ImagePagerAdapter(arrayList, getActivity());
            viewPager.setAdapter(imagePagerAdapter);

            // Ad setup and reading "position" share this inner try. A missing argument bundle
            // (first launch) or a non-numeric string leaves the pager on page 0, and the
            // transformer and grid setup below still run.
            try {
                adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
                adView = new AdView(getActivity());
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                adView.loadAd(adRequest);
                // The banner is added to the container only after an ad has loaded, replacing
                // whatever the container held until then.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adViewContainer.removeAllViews();
                        adViewContainer.addView(adView);
                    }
                });
                // The grid click handler sets this as the decimal string of the tapped index; for
                // example "4" opens the pager on the fifth image.
                String pos = getArguments().getString("position");
                if (!pos.equals("") || !pos.equals(null)) {
                    position = Integer.parseInt(pos);
                    viewPager.setCurrentItem(position);
                }
            } catch (Exception e) {

            }

            viewPager.setPageTransformer(true, new SlideJoyPageTransformer());
            viewPager.setEnabled(false);

            // Three columns, so the seven images fill rows of 3, 3 and 1.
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
                if (!flag) {
                    btnMenu.setImageResource(R.drawable.ic_viewpager);
                    viewPager.setVisibility(View.GONE);
                    ImageGrid.setVisibility(View.VISIBLE);
                    flag = true;
                } else {
                    btnMenu.setImageResource(R.drawable.ic_dashboard);
                    viewPager.setVisibility(View.VISIBLE);
                    ImageGrid.setVisibility(View.GONE);
                    flag = false;
                }
                break;
            case R.id.btnNext:
                try {
                    // Decodes the full-size drawable behind the current page, indexing the same
                    // arrayList the pager adapter was built from.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), arrayList.get(viewPager.getCurrentItem()).getImages());
                    // The file name is fixed, so each new choice overwrites the file written by
                    // the last one.
                    saveImageToSD(bitmap, "img1.jpg", Bitmap.CompressFormat.JPEG);
                    appPrefs.setImageName("img1");
                    FragmentManager fragmentManager = getFragmentManager();
                    SettingsFragment settingsFragment = new SettingsFragment();
                    // addToBackStack lets Back return to this chooser from SettingsFragment.
                    fragmentManager.beginTransaction().replace(R.id.MainContainer, settingsFragment).addToBackStack(null).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even when the try above failed, and stores the decimal resource id of the
                // current page as the image name, replacing the "img1" stored just before.
                String name = String.valueOf(arrayList.get(viewPager.getCurrentItem()).getImages());
                Log.e("ImageName", name);
                appPrefs.setImageName(name);
                break;
        }
    }

    /**
     * Holds the fragment's own list, so cell n shows the same drawable as pager page n.
     */
    public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {
        ArrayList<ImageBean> arrayList;
        Context mContext;

        public ImageGridAdapter(Context context, ArrayList<ImageBean> data) {
            this.mContext = context;
            arrayList = data;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageView;

            public ViewHolder(View view) {
                super(view);
                 imageView = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_sub_adapter_layout, parent, false);
            // Replaces the constructor's context with the RecyclerView's context before any bind
            // uses it.
            mContext = parent.getContext();
            return new ViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                // Picasso loads the drawable resource id into the cell asynchronously.
                Picasso.with(mContext).load(arrayList.get(position).getImages()).into(holder.imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // commit only schedules the replacement, so the arguments set just after
                        // it are in place before the new fragment's onCreateView reads "position".
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        BackImageFragment backImageFragment = new BackImageFragment();
                        fragmentManager.beginTransaction().replace(R.id.MainContainer, backImageFragment).commit();
                        Bundle bundle = new Bundle();
                        bundle.putString("position", "" + position);
                        backImageFragment.setArguments(bundle);
                    }
                });
                Log.e("Image", " " + position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * dia is assigned only here, so dismissProgress expects this to have run first.
     */
    public void showProgress() {
        dia = new ProgressDialog(getActivity());
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    public void dismissProgress() {
        if (dia.isShowing()) {
            dia.dismiss();
        }
    }

    /**
     * Writes bmp under external storage plus SDCardPath, creating the folders as needed, and
     * returns the file path, or the empty string when the write fails. The progress dialog is
     * shown and dismissed on the calling thread, so it only appears while this call blocks.
     */
    public String saveImageToSD(Bitmap bmp, String filename,
                                Bitmap.CompressFormat format) {

        showProgress();

        String stored = "";

        try {
            String path = Environment.getExternalStorageDirectory()
                    .toString();
            FileOutputStream fOut = null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole image is compressed into memory at quality 100 before any file is touched.
            bmp.compress(format, 100, bytes);
            File dir = new File(path + SDCardPath);
            if (!dir.exists()) {
                // mkdirs creates every missing folder along SDCardPath, not just the last one.
                dir.mkdirs();
            }
            File file = new File(dir, filename);
            try {
                // When the file already exists this does nothing, and the stream opened below
                // still truncates it.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // If opening fails, fOut stays null. The write below then throws
                // NullPointerException, which the outer catch handles, and the method returns "".
                fOut = new FileOutputStream(file);
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            }
            // The stream is closed whether or not the write succeeds.
            try (FileOutputStream out = fOut) {
                out.write(bytes.toByteArray());
                Log.e("Success", "Final Image Saved - " + filename);
                stored = file.getPath();
            } catch (IOException e) {

                e.printStackTrace();
            }

            // dismissProgress below repeats this isShowing check, so the second dismissal does
            // nothing.
            if (dia.isShowing()) {
                dia.dismiss();
            }

            // Publishes the bitmap in a static CommonUtilities field, even when the write above
            // failed.
            CommonUtilities.bitmap = bmp;

            dismissProgress();

        } catch (NullPointerException e) {
            // A null bitmap, path part or stream ends here: the progress dialog is dismissed and
            // the method returns the empty string.
            dismissProgress();
            Log.e("error", "SAve to disk");
        }
        return stored;
    }

    /**
     * Scales and tilts pages during a swipe. Each cue array pairs page positions with the value
     * array of the same length, and Transitions.intermediateValueForRange reads both; around the
     * centred page the tables hold full size and no tilt, and 0.9 scale at ±0.1.
     */
    private class SlideJoyPageTransformer implements ViewPager.PageTransformer {
        private final float[] rotationYValues = new float[] {0f, -2.8f, 0f, 2.8f, 0f};
        private final float[] rotationYCuePoints = new float[] {-0.3f, -0.1f, 0, 0.1f, 0.3f};
        private final float[] scaleValues = new float[] {0.9f, 1f, 0.9f};
        private final float[] scaleCuePoints = new float[] {-0.1f, 0f, 0.1f};

        public void transformPage(View page, float position) {
            float scaleValue = Transitions.intermediateValueForRange(position, scaleCuePoints, scaleValues);
            page.setScaleX(scaleValue);
            page.setScaleY(scaleValue);
            page.setPivotY(page.getMeasuredHeight() / 2);
            // Pages at or right of centre pivot on their right edge and pages to the left pivot on
            // their left edge, so each scales toward its outer side.
            if (position >= 0.0f) {
                page.setPivotX(page.getMeasuredWidth());
            } else {
                page.setPivotX(0.0f);
            }
            float rotationY = Transitions.intermediateValueForRange(position, rotationYCuePoints, rotationYValues);
            page.setRotationY(rotationY);
        }
    }
}
