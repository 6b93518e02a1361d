/*
 * Lets the user apply image filters to a photo, or pick a face-category item that records a
 * numeric code and opens MainActivity. onCreate binds every view to the single onClick handler,
 * copies Main2Activity.bmRotated into the static Mainbitmap, makes an 80x80 thumbnail and builds
 * the filter gallery. A gallery tap runs processImageTask on the full bitmap and stores the result
 * in saveeffect, which the save and share menu actions then read. Each gallery cell starts its own
 * processPreviewTask on the thumbnail. Panels such as the main menu, category selector, six
 * category panels and effects strip are switched by toggling visibility.
 */
package com.solveto.faceswap.facechanger;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.solveto.faceswap.facechanger.Effectsapply.BlackWhiteFilter;
import com.solveto.faceswap.facechanger.Effectsapply.Effects;
import com.solveto.faceswap.facechanger.Effectsapply.IImageFilter;
import com.solveto.faceswap.facechanger.Effectsapply.Image;
import com.solveto.faceswap.facechanger.pickimg.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Applyactivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * i1 and i3 to i8 are the category buttons bound in onCreate; i1 starts the image picker and
     * the others open the six category panels.
     */
    Button btneffect,btnswap,i1,i2,i3,i4,i5,i6,i7,i8,i9,i10,i11,i12,i13,i14,i15;
    Gallery gallery;
    /**
     * Each of these views that onCreate looks up gets this activity as its click listener, so
     * onClick tells them apart by view id.
     */
    ImageView arrow,arrow2,arrow3,arrow4,arrow5,arrow6,arrow9,Mainarrow,galleryarrow,imgvw,iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8,iv9,iv101,iv102,iv103,iv104
            ,iv105,iv106,iv107,iv108,iv109,iv10,mainimgview,iv12,iv13,iv14,iv15,iv16,iv17,iv18,iv19,iv20,
            mon1,mon2,mon3,mon4,mon5,an1,an2,an3,an4,an5,an6,an7,an8,an9,an10,
    old1,old2,old3,old4,old5,old6,old7,old8,old9,old10,
    sh1,sh2,sh3,sh4,sh5,sh6,sh7,sh8,sh9,sh10,sh11,sh12,sh13,sh14,sh15,sh16,sh17,sh18,sh19,sh20,sh21,sh22,sh23,sh24,sh25,sh26,sh27;
    /**
     * Static so the bitmaps outlive this instance and other classes can reach them. Mainbitmap is
     * the unfiltered source. takeimg receives the picked image in onActivityResult just before
     * MainActivity is started.
     */
    public  static Bitmap Mainbitmap,takeimg;
    ActionBar actionBar;
    /**
     * Code chosen by the last category tap: 1 to 20 (no 11) for the first row, 101 to 109 for the
     * second, 21 to 30 for old, 31 to 40 for an, 41 to 45 for mon, and 46 to 72 for Sh.
     */
    public static int clickposition;
    /**
     * saveeffect is the last full-size filtered result and stays null until a filter is applied;
     * save and share treat null as "no effect yet". smaller is the 80x80 thumbnail that the
     * preview tasks filter.
     */
    Bitmap saveeffect,smaller;
    /**
     * Set to 1 to 6 by the catthree to cateight buttons to record which category panel was opened.
     */
    int categoryclick=0;
    ImageFilterAdapter filterAdapter;
    private Context mContext;

    LinearLayout category1,catgory2,catgory3,catgory4,catgory5,catgory6,selectcategory,mainmenu,effct;
    /**
     * filterArray1 is the master list, filled once by the adapter constructor. filterArray is what
     * the adapter actually shows and stays empty until btneffect copies the master list into it.
     */
    List<FilterInfo> filterArray1 = new ArrayList<FilterInfo>();
    List<FilterInfo> filterArray = new ArrayList<FilterInfo>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.applyxml);
        // Starts loading an interstitial early so it has a chance to be ready by the first save.
        InitAdmobInterstitial();
        actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#943832")));

        // Passes 600 by 600 to ImagePicker before the catone button can start a pick.
        ImagePicker.setMinQuality(600,600);
        // Loads the banner ad in the applyxml layout; it runs independently of the interstitial.
        AdView mAdView = findViewById(R.id.adViewapp);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        gallery=findViewById(R.id.galleryFilter);
        effct=findViewById(R.id.effects);
        selectcategory=findViewById(R.id.setcategory);
        mainmenu=findViewById(R.id.mainmenu);
        category1=findViewById(R.id.catgory1);
        catgory2=findViewById(R.id.catgory2);
        catgory3=findViewById(R.id.catgory3);
        catgory4=findViewById(R.id.catgory4);
        catgory5=findViewById(R.id.catgory5);
        catgory6=findViewById(R.id.catgory6);
        mainimgview=findViewById(R.id.mainimg);
        btneffect=findViewById(R.id.btneffect);
        btnswap=findViewById(R.id.btnswap);
        arrow=findViewById(R.id.arrow);
        arrow2=findViewById(R.id.arrow2);
        arrow3=findViewById(R.id.arrow3);
        arrow4=findViewById(R.id.arrow4);
        arrow5=findViewById(R.id.arrow5);
        arrow6=findViewById(R.id.arrow6);
        galleryarrow=findViewById(R.id.galleryarrow);
        Mainarrow=findViewById(R.id.Mainarrow);
        // Looked up by R.id.arrow, so arrow9 refers to the same view as arrow, and the onClick
        // switch handles both under that one id.
        arrow9=findViewById(R.id.arrow);
        old1=findViewById(R.id.old1);
        old2=findViewById(R.id.old2);
        old3=findViewById(R.id.old3);
        old4=findViewById(R.id.old4);
        old5=findViewById(R.id.old5);
        old6=findViewById(R.id.old6);
        old7=findViewById(R.id.old7);
        old8=findViewById(R.id.old8);
        old9=findViewById(R.id.old9);
        old10=findViewById(R.id.old10);
        an1=findViewById(R.id.an1);
        an2=findViewById(R.id.an2);
        an3=findViewById(R.id.an3);
        an4=findViewById(R.id.an4);
        an5=findViewById(R.id.an5);
        an6=findViewById(R.id.an6);
        an7=findViewById(R.id.an7);
        an8=findViewById(R.id.an8);
        an9=findViewById(R.id.an9);
        an10=findViewById(R.id.an10);
        mon1=findViewById(R.id.mon1);mon2=findViewById(R.id.mon2);
        mon3=findViewById(R.id.mon3);mon4=findViewById(R.id.mon4);
        mon5=findViewById(R.id.mon5);
        sh1=findViewById(R.id.Sh1);
        sh2=findViewById(R.id.Sh2);
        sh3=findViewById(R.id.Sh3);
        sh4=findViewById(R.id.Sh4);
        sh5=findViewById(R.id.Sh5);
        sh6=findViewById(R.id.Sh6);
        sh7=findViewById(R.id.Sh7);
        sh8=findViewById(R.id.Sh8);
        sh9=findViewById(R.id.Sh9);
        sh10=findViewById(R.id.Sh10);
        sh11=findViewById(R.id.Sh11);
        sh12=findViewById(R.id.Sh12);
        sh13=findViewById(R.id.Sh13);
        sh14=findViewById(R.id.Sh14);
        sh15=findViewById(R.id.Sh15);
        sh16=findViewById(R.id.Sh16);
        sh17=findViewById(R.id.Sh17);
        sh18=findViewById(R.id.Sh18);
        sh19=findViewById(R.id.Sh19);
        sh20=findViewById(R.id.Sh20);
        sh21=findViewById(R.id.Sh21);
        sh22=findViewById(R.id.Sh22);
        sh23=findViewById(R.id.Sh23);
        sh24=findViewById(R.id.Sh24);
        sh25=findViewById(R.id.Sh25);
        sh26=findViewById(R.id.Sh26);
        sh27=findViewById(R.id.Sh27);
        // catone starts an image pick whose result comes back in onActivityResult; the remaining
        // cat buttons only switch panels.
        i1=findViewById(R.id.catone);
        i1.setOnClickListener(this);
        i3=findViewById(R.id.catthree);
        i3.setOnClickListener(this);
        i4=findViewById(R.id.catfour);
        i4.setOnClickListener(this);
        i5=findViewById(R.id.catfive);
        i5.setOnClickListener(this);
        i6=findViewById(R.id.catsix);
        i6.setOnClickListener(this);
        i7=findViewById(R.id.catseven);
        i7.setOnClickListener(this);
        i8=findViewById(R.id.cateight);
        i8.setOnClickListener(this);
        // Ids one1 to nine9 map to clickposition 101 to 109 in onClick.
        iv1=findViewById(R.id.one1);iv1.setOnClickListener(this);
        iv2=findViewById(R.id.two2);iv2.setOnClickListener(this);
        iv3=findViewById(R.id.three3);iv3.setOnClickListener(this);
        iv4=findViewById(R.id.four4);iv4.setOnClickListener(this);
        iv5=findViewById(R.id.five5);iv5.setOnClickListener(this);
        iv6=findViewById(R.id.six6);iv6.setOnClickListener(this);
        iv7=findViewById(R.id.seven7);iv7.setOnClickListener(this);
        iv8=findViewById(R.id.eight8);iv8.setOnClickListener(this);
        iv9=findViewById(R.id.nine9);iv9.setOnClickListener(this);
        // Ids one to twenty map to clickposition 1 to 20; no view is bound for eleven.
        iv101=findViewById(R.id.one);iv101.setOnClickListener(this);
        iv102=findViewById(R.id.two);iv102.setOnClickListener(this);
        iv103=findViewById(R.id.three);iv103.setOnClickListener(this);
        iv104=findViewById(R.id.four);iv104.setOnClickListener(this);
        iv105=findViewById(R.id.five);iv105.setOnClickListener(this);
        iv106=findViewById(R.id.six);iv106.setOnClickListener(this);
        iv107=findViewById(R.id.seven);iv107.setOnClickListener(this);
        iv108=findViewById(R.id.eight);iv108.setOnClickListener(this);
        iv109=findViewById(R.id.nine);iv109.setOnClickListener(this);
        iv10=findViewById(R.id.ten);iv10.setOnClickListener(this);
        iv12=findViewById(R.id.twelve);iv12.setOnClickListener(this);
        iv13=findViewById(R.id.thirteen);iv13.setOnClickListener(this);
        iv14=findViewById(R.id.fourteen);iv14.setOnClickListener(this);
        iv15=findViewById(R.id.fifteen);iv15.setOnClickListener(this);
        iv16=findViewById(R.id.sixteen);iv16.setOnClickListener(this);
        iv17=findViewById(R.id.seventeen);iv17.setOnClickListener(this);
        iv18=findViewById(R.id.eighten);iv18.setOnClickListener(this);
        iv19=findViewById(R.id.nineteen);iv19.setOnClickListener(this);
        iv20=findViewById(R.id.twenty);iv20.setOnClickListener(this);
        btnswap.setOnClickListener(this);
        btneffect.setOnClickListener(this);
        arrow.setOnClickListener(this);
        arrow2.setOnClickListener(this);
        arrow3.setOnClickListener(this);
        arrow4.setOnClickListener(this);
        arrow5.setOnClickListener(this);
        arrow6.setOnClickListener(this);
        Mainarrow.setOnClickListener(this);
        galleryarrow.setOnClickListener(this);
        arrow9.setOnClickListener(this);
        old1.setOnClickListener(this);old2.setOnClickListener(this);old3.setOnClickListener(this);old4.setOnClickListener(this);
        old5.setOnClickListener(this);old6.setOnClickListener(this);old7.setOnClickListener(this);old8.setOnClickListener(this);
        old9.setOnClickListener(this);old10.setOnClickListener(this);
        an1.setOnClickListener(this);an2.setOnClickListener(this);an3.setOnClickListener(this);an4.setOnClickListener(this);
        an5.setOnClickListener(this);an6.setOnClickListener(this);an7.setOnClickListener(this);an8.setOnClickListener(this);
        an9.setOnClickListener(this);an10.setOnClickListener(this);
        mon1.setOnClickListener(this);mon2.setOnClickListener(this);mon3.setOnClickListener(this);mon4.setOnClickListener(this);
        mon5.setOnClickListener(this);
        sh1.setOnClickListener(this);sh2.setOnClickListener(this);sh3.setOnClickListener(this);sh4.setOnClickListener(this);
        sh5.setOnClickListener(this);sh6.setOnClickListener(this);sh7.setOnClickListener(this);sh8.setOnClickListener(this);
        sh9.setOnClickListener(this);sh10.setOnClickListener(this);sh11.setOnClickListener(this);sh12.setOnClickListener(this);
        sh13.setOnClickListener(this);sh14.setOnClickListener(this);sh15.setOnClickListener(this);sh16.setOnClickListener(this);
        sh17.setOnClickListener(this);sh18.setOnClickListener(this);sh19.setOnClickListener(this);sh20.setOnClickListener(this);
        sh21.setOnClickListener(this);sh22.setOnClickListener(this);sh23.setOnClickListener(this);sh24.setOnClickListener(this);
        sh25.setOnClickListener(this);sh26.setOnClickListener(this);sh27.setOnClickListener(this);
        // Only when Main2Activity left a bitmap. Otherwise Mainbitmap keeps whatever static value
        // it already had and smaller stays null, so the preview tasks have no thumbnail to work
        // on.
        if (Main2Activity.bmRotated!=null)
        {
            Mainbitmap=Main2Activity.bmRotated;
            mainimgview.setImageBitmap(Mainbitmap);
            // Scales to a fixed 80x80 square with filtering off (nearest neighbour), ignoring
            // aspect ratio. For example, a 1200x800 photo is squeezed to 80x80, which keeps each
            // preview filter pass cheap.
            smaller = Bitmap.createScaledBitmap(Mainbitmap, 80,80, false);

        }
        // Must run after smaller is set, because getView starts preview tasks that read it.
        LoadImageFilter();
    }

    private PublisherInterstitialAd interstitialAd;

    /**
     * Replaces interstitialAd with a newly loaded instance. saveimgbitmap calls this again after
     * each save because an interstitial can only be shown once.
     */
    private void InitAdmobInterstitial() {
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interrr));
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
    }

    private void LoadImageFilter()
    {
        // The constructor appends seven filters to filterArray1, so this method must run only once
        // or the master list would hold duplicates.
        filterAdapter=new ImageFilterAdapter(this);
        gallery.setAdapter(filterAdapter);
        gallery.setSelection(0);
        gallery.setAnimationDuration(3000);

        gallery.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // getItem returns null past the end of filterArray. With a null filter,
                // processImageTask returns the unfiltered image and leaves saveeffect unchanged.
                IImageFilter filter = (IImageFilter) filterAdapter.getItem(position);
                // A new task per tap, because an AsyncTask instance can be executed only once. It
                // filters Mainbitmap and shows the result in mainimgview.
                new processImageTask(Applyactivity.this,filter,mainimgview).execute();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.itemsapply, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The home button was disabled in onCreate, but if a home event still arrives it closes
        // the activity.
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }
        else if (id==R.id.saveapply)
        {
            // From API 23 (M), the write permission must be granted at runtime, so saving
            // continues in onRequestPermissionsResult. Older versions grant it at install and save
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                requestStoragePermission();
            }
            else
            {
                saveimgbitmap();
            }
            return true;
        }
        else if (id==R.id.shareapply)
        {
            // Sharing needs a filtered result; galleryarrow and a fresh start leave saveeffect
            // null, which shows the hint instead.
            if (saveeffect!=null)
            {
                Shareimage();
            }
            if (saveeffect==null)
            {
                Toast.makeText(getApplicationContext(),"First apply Effect", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        // Unknown menu items are also reported as handled.
        return true;
    }

    /**
     * Request code 24 is how onRequestPermissionsResult recognises the storage request.
     */
    private int STORAGEWRITE_PERMISSION_CODE = 24;
    private void requestStoragePermission()
    {
        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The answer arrives asynchronously in onRequestPermissionsResult. If the permission is
        // already granted, the callback still comes back with a granted result, so saving
        // proceeds.
        ActivityCompat.requestPermissions(this,new  String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGEWRITE_PERMISSION_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {

        if (requestCode == STORAGEWRITE_PERMISSION_CODE)
        {
            // grantResults can be empty when the request is interrupted, hence the length check
            // before indexing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                saveimgbitmap();
            }
            else
            {
                Toast.makeText(this, "You Denied Permission To Access Gallery..", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Last file written by saveimgbitmap and later passed to refreshgallery.
     */
    File f;
    /**
     * Writes saveeffect as a JPEG at quality 90 into Pictures/Effects, registers it with
     * MediaStore, then shows an interstitial if one is ready and loads the next one.
     */
    private void saveimgbitmap()
    {
        if (saveeffect!=null)
        {

            try
            {
                // With temp false the id argument is ignored and a uniquely named file is made, so
                // repeated saves never overwrite each other.
                f=createImageFile(3,false);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            try
            {
                OutputStream fos = null;
                fos = new FileOutputStream(f);
                // compress returns false instead of throwing when it cannot encode.
                boolean written = saveeffect.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.close();
                // A false compress result becomes an IOException, so the catch below deletes the
                // partial file and shows the same failure toast as a write error.
                if (!written) throw new IOException("JPEG not written");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Removes the empty or partial file created by createTempFile, so a failed save
                // leaves nothing behind.
                f.delete();
                Toast.makeText(getApplicationContext(),"Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(getApplicationContext(),"Image saved Successfull", Toast.LENGTH_SHORT).show();
            // Inserting the path into MediaStore makes the new JPEG visible to gallery apps
            // without waiting for a media scan.
            refreshgallery(f);
            if (interstitialAd.isLoaded())
            {
                interstitialAd.show();
            }
            InitAdmobInterstitial();
        }
        // Written as a separate check, not an else; on the success path saveeffect is still
        // non-null, so only one toast appears.
        if (saveeffect==null)
        {
            Toast.makeText(getApplicationContext(),"First apply Effect", Toast.LENGTH_SHORT).show();
        }
    }
    private void refreshgallery (File f)
    {
        ContentValues values = new ContentValues();
        // Records the absolute file path in the DATA column with a JPEG MIME type that matches the
        // compress format used in saveimgbitmap.
        values.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * With temp true, the name is fixed as photo<id>.jpg in the cache folder, so the same id
     * overwrites. Otherwise File.createTempFile makes a new name such as Effects123456.jpg; if
     * getAlbumDir returned null, createTempFile falls back to the JVM's default temp directory.
     */
    private File createImageFile(int id, boolean temp) throws IOException {

        if (temp)
        {
            return new File(getAlbumDirCache().getCanonicalPath()+"/photo"+id+".jpg");
        }
        else
        {
            return File.createTempFile("Effects", JPEG_FILE_SUFFIX, getAlbumDir());
        }
    }


    /**
     * Returns Pictures/Effects on public external storage. It returns null if the folder can't be
     * created, and also when storage is not mounted, since storageDir is still null at that point.
     */
    private File getAlbumDir()
    {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Effects");
            // mkdirs returns false when the folder already exists, so exists() is checked too, and
            // only a folder that is truly missing counts as a failure.
            if (!storageDir.mkdirs() && !storageDir.exists())
            {
                Log.d("Create Dir", "failed to create directory CameraSample");
                return null;
            }
        }
        else
        {
            Log.v(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }
        return storageDir;
    }

    private static final String JPEG_FILE_SUFFIX = ".jpg";
    /**
     * Same pattern as getAlbumDir, but for Pictures/temp/cache. It only serves createImageFile's
     * temp branch.
     */
    private File getAlbumDirCache() {
        File storageDir1 = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageDir1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"temp/cache");
            if (!storageDir1.mkdirs() && !storageDir1.exists()) {
                Log.d("Create Dir", "failed to create directory CameraSample");
                return null;
            }

        } else {
            Log.v(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }

        return storageDir1;
    }

    /**
     * Writes saveeffect as temp.png under an Effects folder at the external storage root,
     * overwriting it on every share, then opens a chooser with a FileProvider content Uri for that
     * file.
     */
    private void Shareimage()
    {
        Bitmap proImg=saveeffect;
        File root = Environment.getExternalStorageDirectory();
        File cachePath = new File(root.getAbsolutePath() + "/Effects/");
        // The mkdirs result is ignored; if the folder is missing, the FileOutputStream below
        // throws and the catch only prints the trace, so no chooser appears.
        cachePath.mkdirs();
        File newFile = new File(cachePath, "temp.png");
        try
        {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            FileOutputStream out = new FileOutputStream(newFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            proImg.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // getUriForFile throws if the path is not covered by the provider's configured paths,
            // and that exception lands in the same catch.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Applyactivity.this, "com.faceeditor.faceswap.facechanger.solveto.funnyphotoeditor.provider", newFile));
            this.startActivity(Intent.createChooser(share, "Effects"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View v)
    {

        // Every clickable view set up in onCreate is dispatched here by id: panel toggles, the
        // image picker, or a category code followed by getintent.
        switch (v.getId())
        {
            case R.id.btneffect:
                effct.setVisibility(View.VISIBLE);
                mainmenu.setVisibility(View.GONE);
                // Refills the shown list from the master list so the gallery holds the seven
                // filters. notifyDataSetChanged makes the Gallery call getView, which starts the
                // preview tasks.
                filterArray.clear();
                filterArray.addAll(filterArray1);
                filterAdapter.notifyDataSetChanged();
                break;
            case R.id.btnswap:
                selectcategory.setVisibility(View.VISIBLE);
                mainmenu.setVisibility(View.GONE);
                break;
            // Each arrow hides its category panel and shows the selector again, undoing the
            // matching catthree to cateight case.
            case R.id.arrow:selectcategory.setVisibility(View.VISIBLE);category1.setVisibility(View.GONE);break;
            case R.id.arrow2:selectcategory.setVisibility(View.VISIBLE);catgory2.setVisibility(View.GONE);break;
            case R.id.arrow3:selectcategory.setVisibility(View.VISIBLE);catgory3.setVisibility(View.GONE);break;
            case R.id.arrow4:selectcategory.setVisibility(View.VISIBLE);catgory4.setVisibility(View.GONE);break;
            case R.id.arrow5:selectcategory.setVisibility(View.VISIBLE);catgory5.setVisibility(View.GONE);break;
            case R.id.arrow6:selectcategory.setVisibility(View.VISIBLE);catgory6.setVisibility(View.GONE);break;
            // Leaves the effects strip, restores the unfiltered Mainbitmap and clears saveeffect,
            // so save and share ask for a new effect.
            case R.id.galleryarrow:effct.setVisibility(View.GONE);mainmenu.setVisibility(View.VISIBLE);mainimgview.setImageBitmap(Mainbitmap);saveeffect=null; break;
            case R.id.catone:
                // The picked image comes back in onActivityResult.
                ImagePicker.pickImage(this,"Select your image:");
                break;
            // Each case stores 1 to 6 in categoryclick, hides the selector and shows the matching
            // panel.
            case R.id.catthree:categoryclick=1;selectcategory.setVisibility(View.GONE);category1.setVisibility(View.VISIBLE);break;
            case R.id.catfour:categoryclick=2;selectcategory.setVisibility(View.GONE);catgory2.setVisibility(View.VISIBLE);break;
            case R.id.catfive:categoryclick=3;selectcategory.setVisibility(View.GONE);catgory3.setVisibility(View.VISIBLE);break;
            case R.id.catsix:categoryclick=4;selectcategory.setVisibility(View.GONE);catgory4.setVisibility(View.VISIBLE);break;
            case R.id.catseven:categoryclick=5;selectcategory.setVisibility(View.GONE);catgory5.setVisibility(View.VISIBLE);break;
            case R.id.cateight:categoryclick=6;selectcategory.setVisibility(View.GONE);catgory6.setVisibility(View.VISIBLE);break;
            // Each item stores its code in the static clickposition before launching MainActivity;
            // see the field for the ranges.
            case R.id.one:clickposition=1;getintent();break;
            case R.id.one1:clickposition=101;getintent();break;
            case R.id.two:clickposition=2;getintent();break;
            case R.id.two2:clickposition=102;getintent();break;
            case R.id.three:clickposition=3;getintent();break;
            case R.id.three3:clickposition=103;getintent();break;
            case R.id.four:clickposition=4;getintent();break;
            case R.id.four4:clickposition=104;getintent();break;
            case R.id.five:clickposition=5;getintent();break;
            case R.id.five5:clickposition=105;getintent();break;
            case R.id.six:clickposition=6;getintent();break;
            case R.id.six6:clickposition=106;getintent();break;
            case R.id.seven:clickposition=7;getintent();break;
            case R.id.seven7:clickposition=107;getintent();break;
            case R.id.eight:clickposition=8;getintent();break;
            case R.id.eight8:clickposition=108;getintent();break;
            case R.id.nine:clickposition=9;getintent();break;
            case R.id.nine9:clickposition=109;getintent();break;
            case R.id.ten:clickposition=10;getintent();break;
            case R.id.twelve:clickposition=12;getintent();break;
            case R.id.thirteen:clickposition=13;getintent();break;
            case R.id.fourteen:clickposition=14;getintent();break;
            case R.id.fifteen:clickposition=15;getintent();break;
            case R.id.sixteen:clickposition=16;getintent();break;
            case R.id.seventeen:clickposition=17;getintent();break;
            case R.id.eighten:clickposition=18;getintent();break;
            case R.id.nineteen:clickposition=19;getintent();break;
            case R.id.twenty:clickposition=20;getintent();break;
            case R.id.old1:clickposition=21;getintent();break;
            case R.id.old2:clickposition=22;getintent();break;
            case R.id.old3:clickposition=23;getintent();break;
            case R.id.old4:clickposition=24;getintent();break;
            case R.id.old5:clickposition=25;getintent();break;
            case R.id.old6:clickposition=26;getintent();break;
            case R.id.old7:clickposition=27;getintent();break;
            case R.id.old8:clickposition=28;getintent();break;
            case R.id.old9:clickposition=29;getintent();break;
            case R.id.old10:clickposition=30;getintent();break;
            case R.id.an1:clickposition=31;getintent();break;
            case R.id.an2:clickposition=32;getintent();break;
            case R.id.an3:clickposition=33;getintent();break;
            case R.id.an4:clickposition=34;getintent();break;
            case R.id.an5:clickposition=35;getintent();break;
            case R.id.an6:clickposition=36;getintent();break;
            case R.id.an7:clickposition=37;getintent();break;
            case R.id.an8:clickposition=38;getintent();break;
            case R.id.an9:clickposition=39;getintent();break;
            case R.id.an10:clickposition=40;getintent();break;
            case R.id.mon1:clickposition=41;getintent();break;
            case R.id.mon2:clickposition=42;getintent();break;
            case R.id.mon3:clickposition=43;getintent();break;
            case R.id.mon4:clickposition=44;getintent();break;
            case R.id.mon5:clickposition=45;getintent();break;
            case R.id.Sh1:clickposition=46;getintent();break;
            case R.id.Sh2:clickposition=47;getintent();break;
            case R.id.Sh3:clickposition=48;getintent();break;
            case R.id.Sh4:clickposition=49;getintent();break;
            case R.id.Sh5:clickposition=50;getintent();break;
            case R.id.Sh6:clickposition=51;getintent();break;
            case R.id.Sh7:clickposition=52;getintent();break;
            case R.id.Sh8:clickposition=53;getintent();break;
            case R.id.Sh9:clickposition=54;getintent();break;
            case R.id.Sh10:clickposition=55;getintent();break;
            case R.id.Sh11:clickposition=56;getintent();break;
            case R.id.Sh12:clickposition=57;getintent();break;
            case R.id.Sh13:clickposition=58;getintent();break;
            case R.id.Sh14:clickposition=59;getintent();break;
            case R.id.Sh15:clickposition=60;getintent();break;
            case R.id.Sh16:clickposition=61;getintent();break;
            case R.id.Sh17:clickposition=62;getintent();break;
            case R.id.Sh18:clickposition=63;getintent();break;
            case R.id.Sh19:clickposition=64;getintent();break;
            case R.id.Sh20:clickposition=65;getintent();break;
            case R.id.Sh21:clickposition=66;getintent();break;
            case R.id.Sh22:clickposition=67;getintent();break;
            case R.id.Sh23:clickposition=68;getintent();break;
            case R.id.Sh24:clickposition=69;getintent();break;
            case R.id.Sh25:clickposition=70;getintent();break;
            case R.id.Sh26:clickposition=71;getintent();break;
            case R.id.Sh27:clickposition=72;getintent();break;
            // Returns from the category selector to the main menu.
            case R.id.Mainarrow:selectcategory.setVisibility(View.GONE);mainmenu.setVisibility(View.VISIBLE);break;

        }
    }



    /**
     * Starts MainActivity with a plain Intent that carries no extras, so whatever it needs from
     * here must come through statics such as clickposition and takeimg. This activity remains on
     * the back stack.
     */
    private void getintent()
    {
        Intent i1=new Intent(Applyactivity.this,MainActivity.class);
        startActivity(i1);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Asks ImagePicker to turn the result into a bitmap. A null bitmap starts nothing, so
        // MainActivity opens only after a successful pick.
        Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
        if (bitmap!=null)
        {
            takeimg=bitmap;
        getintent();
        }
    }

    /**
     * Backs the filter Gallery with filterArray, while its constructor fills filterArray1. Each
     * cell shows a placeholder drawable that its own preview task replaces with the filtered
     * thumbnail.
     */
    public class ImageFilterAdapter extends BaseAdapter
    {

        public ImageFilterAdapter(Context c)
        {
            // Writes the outer activity's mContext field, which getView uses to create the cells.
            mContext = c;

            // All seven entries share R.drawable.android as the placeholder shown until the
            // preview finishes. RainBowFilter gets 50 as its constructor argument.
            filterArray1.add(new FilterInfo(R.drawable.android, new Effects.FeatherFilter()));
            filterArray1.add(new FilterInfo(R.drawable.android, new Effects.SepiaFilter()));
            filterArray1.add(new FilterInfo(R.drawable.android, new Effects.VintageFilter()));
            filterArray1.add(new FilterInfo(R.drawable.android, new Effects.RainBowFilter(50)));
            filterArray1.add(new FilterInfo(R.drawable.android, new BlackWhiteFilter()));
            filterArray1.add(new FilterInfo(R.drawable.android, new Effects.ReliefFilter()));
            filterArray1.add(new FilterInfo(R.drawable.android, new Effects.EdgeFilter()));

        }

        public int getCount()
        {
            // Zero until btneffect copies filterArray1 in, so the Gallery starts out empty.
            return filterArray.size();
        }

        public Object getItem(int position)
        {
            // Bounds check so an out-of-range position yields null rather than an
            // IndexOutOfBoundsException.
            if (position < filterArray.size())
                return filterArray.get(position).filter;
            else
                return null;
        }

        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Ignores the recycled view and builds a new 250x250 ImageView each call, so every getView
         * call also runs the filter on the thumbnail again.
         */
        public View getView(int index, View view, ViewGroup viewGroup) {

            // imgvw is an activity field that each call overwrites, but the preview task gets the
            // view through its constructor, so each result goes to the cell that started it.
            imgvw = new ImageView(mContext);
            imgvw.setLayoutParams(new Gallery.LayoutParams(250, 250));
            imgvw.setScaleType(ImageView.ScaleType.FIT_XY);

            imgvw.setImageResource(filterArray.get(index).filterID);

            IImageFilter filter = filterArray.get(index).filter;
            new processPreviewTask(Applyactivity.this,filter,imgvw).execute();
            return imgvw;
        }
    }

    /**
     * Filters the 80x80 thumbnail smaller off the UI thread and shows the result in one gallery
     * cell.
     */
    public class processPreviewTask extends AsyncTask<Void, Void, Bitmap>
    {
        private IImageFilter filter;
        ImageView imageView;
        private Activity activity=null;
        public processPreviewTask(Activity activity,IImageFilter filter,ImageView imageView)
        {
            this.filter = filter;
            this.activity=activity;
            this.imageView=imageView;
        }

        private Context getActivity() {
            return activity;
        }

        /**
         * Wraps smaller in an Image, runs the filter, then calls copyPixelsFromBuffer before
         * getImage, in that order. Any exception yields null, which leaves the placeholder in
         * place.
         */
        public Bitmap doInBackground(Void... arg0)
        {

            Image img = null;
            try
            {
                img = new Image(smaller);
                if (filter != null)
                {
                    img = filter.process(img);
                    img.copyPixelsFromBuffer();
                }
                return img.getImage();
            }
            catch (Exception e)
            {
                if (img != null && img.destImage.isRecycled())
                {
                    img.destImage.recycle();
                    img.destImage = null;
                    System.gc();
                }
                return null;
            }
            finally
            {
                if (img != null && img.image.isRecycled())
                {
                    img.image.recycle();
                    img.image = null;
                    System.gc();
                }
            }
        }

        /**
         * Runs on the UI thread; a null result keeps the placeholder drawable.
         */
        protected void onPostExecute(Bitmap result)
        {
            if (result != null)
            {
                super.onPostExecute(result);
              imageView.setImageBitmap(result);
            }
        }
    }
    /**
     * Pairs a placeholder drawable id with the filter it stands for; getItem returns only the
     * filter.
     */
    public class FilterInfo
    {
        public int filterID;
        public IImageFilter filter;

        public FilterInfo(int id, IImageFilter filter)
        {
            filterID = id;
            this.filter = filter;
        }
    }
    /**
     * Shared by processImageTask: created in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog pd;

    /**
     * Filters the full-size Mainbitmap behind a modal progress dialog, publishes the result to
     * saveeffect and shows it in the given view.
     */
    public class processImageTask extends AsyncTask<Void, Void, Bitmap>
    {
        private IImageFilter filter;
        ImageView imageView;
        private Activity activity=null;
        public processImageTask(Activity activity,IImageFilter filter,ImageView imageView)
        {
            this.filter = filter;
            this.activity=activity;
            this.imageView=imageView;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity(), R.style.MyTheme);
            // Not cancellable, so the user waits until onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.setMessage("Processing please wait.....");
            pd.show();
        }

        private Context getActivity() {
            return activity;
        }

        public Bitmap doInBackground(Void... arg0)
        {

            Image img = null;
            try
            {
                // Works on the full-size source each time, so filters don't stack: applying sepia
                // after vintage gives plain sepia.
                img = new Image(Mainbitmap);
                if (filter != null)
                {
                    img = filter.process(img);
                    img.copyPixelsFromBuffer();
                    // Written on the background thread and later read on the UI thread by save and
                    // share; it is only updated when a filter is actually applied.
                    saveeffect=img.getImage();
                }
                return img.getImage();
            }
            catch (Exception e)
            {
                if (img != null && img.destImage.isRecycled())
                {
                    img.destImage.recycle();
                    img.destImage = null;
                    System.gc();
                }
                return null;
            }
            finally
            {
                if (img != null && img.image.isRecycled())
                {
                    img.image.recycle();
                    img.image = null;
                    System.gc();
                }
            }
        }

        protected void onPostExecute(Bitmap result)
        {
            if (result != null)
            {
                super.onPostExecute(result);
                imageView.setImageBitmap(result);
            }
            // Dismissed whether or not filtering succeeded; on failure, mainimgview keeps its
            // previous image.
            pd.dismiss();
        }
    }
}
