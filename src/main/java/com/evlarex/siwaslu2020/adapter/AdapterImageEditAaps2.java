/*
 * Backs a grid of evidence images for the CaptureAlatBuktiAaps2 flow. Each cell shows either a
 * delete or an edit control, depending on a mode string kept at the same index as its image. Edit
 * opens a bottom dialog that launches CaptureAlatBuktiAaps2 or a Google Photos pick for a result
 * on the host Activity with request code 3 or 4. The host's result handling completes the
 * replacement, using the captured position or the static posisigaleri. Delete erases the file and
 * removes both list entries, and tapping an image opens TouchImageViewActivity. The context is
 * cast to Activity on both launch paths.
 */
package com.evlarex.siwaslu2020.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.android.material.snackbar.Snackbar;
import com.evlarex.siwaslu2020.Assymetric.AGVRecyclerViewAdapter;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricItem;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps2;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.TouchImageViewActivity;

import java.io.File;
import java.util.List;

import ss.com.bannerslider.Slider;

public class AdapterImageEditAaps2 extends AGVRecyclerViewAdapter<AdapterImageEditAaps2.CustomViewHolder> {

    /**
     * Kept parallel with mMode: deleting removes the same index from both, and bind expects a mode
     * entry for every image index.
     */
    private final List<ItemImage> items;
    private Context mCon;
    private int mDisplay=0;
    private int mTotal=0;
    private List<String> mMode;
    int selectedPos =-1;
    /**
     * Records the target index for a gallery pick because the gallery intent carries none. It is
     * static, so it belongs to the class rather than one adapter and holds only the latest pick.
     */
    public static int posisigaleri;
    /**
     * The host Activity's result callback uses 3 to recognise a camera result and 4 to recognise a
     * gallery result.
     */
    private static final int REQUEST_CAMERA_EDIT = 3;
    private static final int REQUEST_GALLERY_EDIT = 4;
    int post;
    public AdapterImageEditAaps2(Context mCon, List<ItemImage> items, int mDisplay, int mTotal, List<String> mMode) {
        this.mCon = mCon;
        this.items = items;
        this.mDisplay=mDisplay;
        this.mTotal=mTotal;
        this.mMode=mMode;

    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_edit, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, final int position) {
        holder.bind(items,position,mDisplay,mTotal,mMode);
        LayoutInflater inflater = LayoutInflater.from(mCon);

        // Clicks act on the position fixed when this cell was bound.
        holder.itemView.findViewById(R.id.llEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog dialog = new AlertDialog.Builder(mCon).create();
                View view1 = LayoutInflater.from(mCon).inflate(R.layout.activity_dialog_take_foto, null);
                dialog.setView(view1);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setGravity(Gravity.BOTTOM);

                // The dialog installs its custom view on show(), so the findViewById calls below
                // would return null if placed before it.
                dialog.show();
                final LinearLayout llFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
                final LinearLayout llMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
                final LinearLayout llBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

                llFoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index reaches CaptureAlatBuktiAaps2 as the "countfoto" extra.
                        takePhotoFromCameraEdit(String.valueOf(position));

                        dialog.dismiss();
                    }
                });

                llMedia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choosePhotoFromGallaryEdit(String.valueOf(position));

                        dialog.dismiss();
                    }
                });

                llBatal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        holder.itemView.findViewById(R.id.llDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tries the stored path directly. If the file is still there, for example
                // because the path is just a name, it is removed by name from the app's private
                // files directory.
                File file = new File(items.get(position).getImagePath());
                file.delete();
                if (file.exists()){
                    FacebookSdk.getApplicationContext().deleteFile(file.getName());
                }
                // Removing the same index from both lists keeps each image paired with its mode.
                // The full rebind afterwards refreshes the positions captured by every remaining
                // cell's listeners.
                items.remove(position);
                mMode.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
            }
        });

        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mCon, TouchImageViewActivity.class);
                i.putExtra("url", items.get(position).getImagePath());
                mCon.startActivity(i);
            }
        });

        // Stops RecyclerView from reusing this holder for another position.
        holder.setIsRecyclable(false);
    }

    private void takePhotoFromCameraEdit(String pos) {
        // The timestamp string goes to the capture screen as "timeMillis".
        String timeStamp = Long.toString(System.currentTimeMillis());

        Intent iCam = new Intent(mCon,CaptureAlatBuktiAaps2.class);
        iCam.putExtra("countfoto",pos);
        iCam.putExtra("timeMillis",timeStamp);
        ((Activity) mCon).startActivityForResult(iCam,REQUEST_CAMERA_EDIT);
    }

    public void choosePhotoFromGallaryEdit(String getposition) {
        // Always a decimal integer produced by String.valueOf, so parseInt succeeds.
        posisigaleri = Integer.parseInt(getposition);
        // When Google Photos is absent, the user instead gets a snackbar whose INSTALL action
        // opens its store listing.
        if (mCon != null && GlobalVariable.isGooglePhotosInstalled(mCon)) {
            Intent galleryPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryPhotoIntent.setType("image/*");
            galleryPhotoIntent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            // Restricts the pick to one image, since one item is being replaced.
            galleryPhotoIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            try {
                ((Activity) mCon).startActivityForResult(Intent.createChooser(galleryPhotoIntent, "Pilih Alat Bukti"),REQUEST_GALLERY_EDIT);
            }catch (ActivityNotFoundException ex) {
                // The failure is only logged, with no message to the user and no result delivered.
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        } else {

            Snackbar snack = Snackbar.make(((Activity)(mCon)).findViewById(android.R.id.content),"Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG).setAction("INSTALL", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri webpage = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    ((Activity)(mCon)).startActivity(webIntent);
                }
            });

            snack.setActionTextColor(Color.RED);
            // Setting 5000 ms overrides the LENGTH_LONG given to make().
            snack.setDuration(5000);

            snack.show();

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AsymmetricItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions report type 1 and odd positions report type 0, for example 4 gives 1 and
        // 5 gives 0. Every type uses the same inflated layout.
        if(position % 2 == 0){
            return 1;
        }else{
            return 0;
        }
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        /**
         * Provides the app directory and evidence folder names that bind uses to resolve image
         * paths.
         */
        GlobalVariable gb=new GlobalVariable();
        public ImageView mImageView;
        public LinearLayout mllEdit;
        public LinearLayout mllDelete;
        public CustomViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.mImageView);
            mllEdit = itemView.findViewById(R.id.llEdit);
            mllDelete = itemView.findViewById(R.id.llDelete);
        }

        public void bind(List<ItemImage> items, int position, int display, int total, List<String> mode) {
            // Any mode string other than "add" or "edit" leaves visibility unchanged from the
            // layout.
            if (mode.get(position).equals("add")){
                mllDelete.setVisibility(View.VISIBLE);
                mllEdit.setVisibility(View.GONE);
            }else if(mode.get(position).equals("edit")){
                mllDelete.setVisibility(View.GONE);
                mllEdit.setVisibility(View.VISIBLE);
            }
            // Paths outside the app directory are file names inside the evidence folder
            if(items.get(position).getImagePath().indexOf(gb.getDir())!=-1){
                // This branch is taken when the app directory name occurs anywhere in the stored
                // path; the path is then used unchanged.
                Slider.getImageLoadingService().loadImage(items.get(position).getImagePath(), mImageView);
            }else{
                // Otherwise the stored value is treated as a file name and prefixed with the files
                // directory's parent, the app directory and the evidence folder, each joined by
                // "/". For example, "b.jpg" resolves under <parent>/<dir>/<evidence dir>/b.jpg.
                Slider.getImageLoadingService().loadImage(FacebookSdk.getApplicationContext().getFilesDir().getParentFile().getPath() + "/"+gb.getDir()+"/"+gb.getDirAlatBukti()+"/"+items.get(position).getImagePath(), mImageView);
            }

        }
    }

}
