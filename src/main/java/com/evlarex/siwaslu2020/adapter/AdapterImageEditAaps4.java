/*
 * Shows photo thumbnails in a RecyclerView grid and lets the user replace or remove each one. A
 * mode list, matched index by index to the image list, picks for each position whether the delete
 * control ("add") or the edit control ("edit") is visible. Edit opens a bottom dialog that starts
 * CaptureAlatBuktiAaps4 or a Google Photos picker for a result on the hosting Activity, which the
 * context must therefore be. Delete removes the file and both list entries, and tapping a
 * thumbnail opens a full-screen viewer.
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

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.android.material.snackbar.Snackbar;
import com.evlarex.siwaslu2020.Assymetric.AGVRecyclerViewAdapter;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricItem;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps4;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.TouchImageViewActivity;

import java.io.File;
import java.util.List;

import ss.com.bannerslider.Slider;

public class AdapterImageEditAaps4 extends AGVRecyclerViewAdapter<AdapterImageEditAaps4.CustomViewHolder> {

    /**
     * Codes 3 (camera) and 4 (gallery) let the host Activity's onActivityResult tell apart the two
     * ways of replacing a photo.
     */
    private static final int REQUEST_CAMERA_EDIT = 3;
    private static final int REQUEST_GALLERY_EDIT = 4;
    private Context mCon;
    /**
     * The caller's own list, not a copy: the delete handler's removals show up there too, and its
     * length must match mMode.
     */
    private final List<ItemImage> items;
    /**
     * Read at each position in bind; values other than "add" and "edit" leave both controls in
     * their inflated state.
     */
    private List<String> mMode;
    private int mDisplay = 0;
    private int mTotal = 0;
    int selectedPos = -1;
    int post;
    /**
     * Records which position a gallery pick is meant to replace; as a static field it is shared by
     * all instances of this adapter and survives the adapter.
     */
    public static int posisigaleri;

    /**
     * The context is cast to Activity for launches and the snackbar, so a non-Activity context
     * throws ClassCastException when those run.
     */
    public AdapterImageEditAaps4(Context con, List<ItemImage> items, int display, int total, List<String> sMode){
        mCon = con;
        this.items = items;
        this.mDisplay=display;
        this.mTotal=total;
        this.mMode=sMode;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_edit,parent,false);
        return new CustomViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        // Each listener set here captures this position, which the full rebind after every
        // deletion keeps current.
        holder.bind(items,position,mDisplay, mTotal, mMode);
        final LayoutInflater inflater = LayoutInflater.from(mCon);
        holder.itemView.findViewById(R.id.llEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog dialog = new AlertDialog.Builder(mCon).create();
                View dialogView = inflater.inflate(R.layout.activity_dialog_take_foto, null);
                dialog.setView(dialogView);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();

                // These lookups happen after show() because the custom view is attached only when
                // the dialog is created; called earlier they would return null.
                LinearLayout mFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
                LinearLayout mGallery = (LinearLayout) dialog.findViewById(R.id.llMedia);
                LinearLayout mBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);
                mFoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the position as a string extra, then dismisses the dialog.
                        takePhotoFromCameraEdit(String.valueOf(position));
                        dialog.dismiss();
                    }
                });

                mGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choosePhotoFromGallaryEdit(String.valueOf(position));
                        dialog.dismiss();
                    }
                });

                mBatal.setOnClickListener(new View.OnClickListener() {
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
                // Deletes the stored path; if the file survives, for instance when the path is
                // only a name, Context.deleteFile tries that name in the app's private files
                // directory.
                File fdelete = new File(items.get(position).getImagePath());
                fdelete.delete();
                if (fdelete.exists()) {
                    FacebookSdk.getApplicationContext().deleteFile(fdelete.getName());
                }
                // Removing the same index from both lists keeps them aligned; notifyDataSetChanged
                // rebinds every row so captured positions move down (with 3 rows, deleting row 0
                // rebinds old rows 1 and 2 as 0 and 1).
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
                // Passes the unresolved stored path, not the full path bind may build.
                i.putExtra("url", items.get(position).getImagePath());
                mCon.startActivity(i);
            }
        });

        // Non-recyclable holders keep their own listeners and image instead of being reused for
        // another position.
        holder.setIsRecyclable(false);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder  {

        GlobalVariable globalVariable= new GlobalVariable();
        public ImageView mImageView;
        public LinearLayout mllEdit;
        public LinearLayout mllDelete;

        public CustomViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView)itemView.findViewById(R.id.mImageView);
            mllEdit = (LinearLayout)itemView.findViewById(R.id.llEdit);
            mllDelete = (LinearLayout)itemView.findViewById(R.id.llDelete);
        }

        public void bind(List<ItemImage> items, int pos, int display, int total, List<String> sMode){
            if (sMode.get(pos).equals("add")){
                mllDelete.setVisibility(View.VISIBLE);
                mllEdit.setVisibility(View.GONE);
            }else if (sMode.get(pos).equals("edit")){
                mllDelete.setVisibility(View.GONE);
                mllEdit.setVisibility(View.VISIBLE);
            }
            // A path containing the app directory name is used as is; otherwise it is taken as a
            // name under the parent of filesDir plus getDir() and getDirAlatBukti(), so "a.jpg"
            // gets that base path in front.
            if (items.get(pos).getImagePath().indexOf(globalVariable.getDir()) != -1){
                Slider.getImageLoadingService().loadImage(items.get(pos).getImagePath(), mImageView);
            }else{
                Slider.getImageLoadingService().loadImage(FacebookSdk.getApplicationContext().getFilesDir().getParentFile().getPath()+"/"+globalVariable.getDir()+"/"+globalVariable.getDirAlatBukti()+"/"+items.get(pos).getImagePath(), mImageView);
            }
        }
    }

    private void takePhotoFromCameraEdit(String counterpos) {
        // The millisecond timestamp travels as a string extra, and the result returns to the host
        // Activity with request code 3.
        String timeStamp = Long.toString(System.currentTimeMillis());
        Intent mCapture = new Intent(mCon, CaptureAlatBuktiAaps4.class);
        mCapture.putExtra("countfoto", counterpos);
        mCapture.putExtra("timeMillis", timeStamp);
        ((Activity) mCon).startActivityForResult
                (mCapture, REQUEST_CAMERA_EDIT);
    }

    public void choosePhotoFromGallaryEdit(String posisi) {
        // Parses the string back to an int, so "5" becomes 5, and stores it before the picker
        // starts.
        posisigaleri = Integer.parseInt(posisi);
        // The picker is launched only when Google Photos is installed, restricted to that package
        // and to a single image.
        if (mCon != null && GlobalVariable.isGooglePhotosInstalled(mCon)) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            try {
                ((Activity) mCon).
                        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY_EDIT);
            }
            catch (ActivityNotFoundException ex) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        } else {
            // Otherwise a snackbar links to the Play Store page of that package; setDuration(5000)
            // overrides LENGTH_LONG with five seconds.
            Snackbar snackbar = Snackbar.make(((Activity) mCon).findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uriUrl = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                            ((Activity) mCon).startActivity(launchBrowser);
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            snackbar.setDuration(5000);
            snackbar.show();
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
        // Even positions give view type 1 and odd ones 0 (position 4 gives 1, position 7 gives 0),
        // while the same layout is inflated for either.
        return position % 2 == 0 ? 1 : 0;
    }
}
