/*
 * Shows evidence images in an asymmetric grid, where each cell's button depends on the matching
 * entry of a parallel mode list. Mode "add" shows a delete button, and mode "edit" shows an edit
 * button. Edit opens a bottom dialog that starts either the camera capture screen (request code 3)
 * or a Google Photos picker (request code 4). Both are started for a result on the hosting
 * Activity. Delete removes the image file and the matching entries from both lists, then rebinds
 * every cell. Tapping an image opens it full screen, and the context given to the constructor must
 * be an Activity.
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
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5a;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.TouchImageViewActivity;

import java.io.File;
import java.util.List;

import ss.com.bannerslider.Slider;

public class AdapterImageEditAaps5a extends AGVRecyclerViewAdapter<AdapterImageEditAaps5a.CustomViewHolder> {

    /**
     * Cast to Activity for startActivityForResult and for the Snackbar root view, so it must be an
     * Activity context.
     */
    private Context mCon;
    /**
     * Index-aligned with mMode: bind reads mMode at the same position, so both lists must always
     * have the same length.
     */
    private final List<ItemImage> items;
    private List<String> mMode;

    int post;
    private int mDisplay = 0;
    private int mTotal = 0;
    int selectedPos = -1;
    /**
     * Static, so it is shared by every instance of this adapter. It is set to the tapped cell's
     * index before the gallery picker opens, because the pick intent itself carries no position.
     */
    public static int posisigaleri;

    /**
     * Request codes that the hosting Activity receives back, telling a camera edit apart from a
     * gallery edit.
     */
    private static final int REQUEST_CAMERA_EDIT = 3;
    private static final int REQUEST_GALLERY_EDIT = 4;


    /**
     * Keeps the caller's list objects rather than copies, so removals made by the delete button
     * also change the caller's lists.
     */
    public AdapterImageEditAaps5a(Context con, List<ItemImage> items, int Display, int Total, List<String> Mode) {
        this.mCon = con;
        this.items = items;
        this.mDisplay = Display;
        this.mTotal = Total;
        this.mMode = Mode;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_edit, parent, false);

        return new CustomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {

        holder.bind(items, position, mDisplay, mTotal, mMode);

        LayoutInflater.from(mCon);

        View llEdit = holder.itemView.findViewById(R.id.llEdit);
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a title-less dialog with a transparent background and bottom gravity,
                // offering camera, gallery or cancel.
                final AlertDialog dialog = new AlertDialog.Builder(mCon).create();
                View promptsView;
                promptsView = LayoutInflater.from(mCon).inflate(R.layout.activity_dialog_take_foto, null);
                dialog.setView(promptsView);
                final LinearLayout llFoto, llMedia, llBatal ;
                // Window features must be requested before the dialog is shown, so this has to
                // stay ahead of show().
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                // The view passed to setView is installed when the dialog is created during
                // show(), so the findViewById calls below only find the buttons after this line.
                dialog.show();

                llFoto = dialog.findViewById(R.id.llFoto);
                llMedia = dialog.findViewById(R.id.llMedia);
                llBatal = dialog.findViewById(R.id.llBatal);

                llFoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is passed as a string and reaches the capture screen as the
                        // "countfoto" extra.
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


        View llDelete = holder.itemView.findViewById(R.id.llDelete);
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the file at the stored path first. If the file is still there
                // afterwards, it also deletes a file with the same name from the app's private
                // files folder.
                File file = new File(items.get(position).getImagePath());
                file.delete();

                if (file.exists()) {
                    FacebookSdk.getApplicationContext().deleteFile(file.getName());
                }

                // Removing the same index from both lists keeps the images and modes aligned.
                // Without notifyDataSetChanged, the remaining cells would keep listeners bound to
                // their old, shifted positions.
                items.remove(position);
                mMode.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
            }
        });

        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the stored path unchanged, without the folder resolution that bind
                // applies to bare file names.
                Intent i = new Intent(mCon, TouchImageViewActivity.class);
                i.putExtra("url", items.get(position).getImagePath());
                mCon.startActivity(i);
            }
        });

        // Holders are never recycled, so each cell keeps the listeners set in its own bind.
        holder.setIsRecyclable(false);
    }

    /**
     * Sends the cell index and the current time in milliseconds, both as strings, to the capture
     * screen. The result returns with request code 3.
     */
    private void takePhotoFromCameraEdit(String position) {
        String timeStamp = Long.toString(System.currentTimeMillis());
        Intent cameraIntent = new Intent(mCon, CaptureAlatBuktiAaps5a.class);
        cameraIntent.putExtra("countfoto", position);
        cameraIntent.putExtra("timeMillis", timeStamp);
        ((Activity) mCon).startActivityForResult(cameraIntent, REQUEST_CAMERA_EDIT);
    }

    public void choosePhotoFromGallaryEdit(String position) {
        // The string always comes from String.valueOf of an int, so parsing it back cannot fail.
        posisigaleri = Integer.parseInt(position);
        Intent intent = null;
        // The picker targets the Google Photos package only. If that app is missing, a Snackbar
        // offering to install it is shown instead.
        if (this.mCon != null && GlobalVariable.isGooglePhotosInstalled(mCon)) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            // Limits the pick to a single image.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);

            // If nothing can handle the chooser, the exception is only logged and no picker
            // appears.
            try {
                ((Activity) mCon).startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY_EDIT);
            } catch (ActivityNotFoundException ex) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        } else {
            Snackbar snackbar = Snackbar.make(((Activity) mCon).findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the Google Photos store page through the market URI scheme.
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            ((Activity) mCon).startActivity(intent);
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            // The explicit 5000 ms duration replaces the LENGTH_LONG given to make().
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
        // Even positions get view type 1 and odd positions get type 0, for example position 0
        // gives 1 and position 3 gives 0.
        return position % 2 == 0 ? 1 : 0;
    }


    class CustomViewHolder extends RecyclerView.ViewHolder {

        public ImageView mImageView;
        public LinearLayout mllEdit, mllDelete;
        /**
         * Each holder creates its own GlobalVariable to read the app folder names.
         */
        GlobalVariable globalVariable = new GlobalVariable();

        public CustomViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.mImageView);
            mllEdit = itemView.findViewById(R.id.llEdit);
            mllDelete = itemView.findViewById(R.id.llDelete);
        }

        public void bind(List<ItemImage> items, int position, int Display, int Total, List<String> Mode) {
            // Any mode other than "add" or "edit" leaves both buttons as the layout inflated them.
            if (Mode.get(position).equals("add")) {
                mllDelete.setVisibility(View.VISIBLE);
                mllEdit.setVisibility(View.GONE);
            } else if (Mode.get(position).equals("edit")) {
                mllDelete.setVisibility(View.GONE);
                mllEdit.setVisibility(View.VISIBLE);
            }

            // Bare file names are resolved inside the app's evidence folder
            if (items.get(position).getImagePath().indexOf(globalVariable.getDir()) != -1) {
                Slider.getImageLoadingService().loadImage(items.get(position).getImagePath(), mImageView);
            } else {
                // For a bare name such as "a.jpg", this loads the parent of the files folder, then
                // the getDir folder, then the getDirAlatBukti folder, then "a.jpg". A path
                // containing the getDir name anywhere is loaded as given.
                Slider.getImageLoadingService().loadImage(FacebookSdk.getApplicationContext().getFilesDir().getParentFile().getPath() + "/" + globalVariable.getDir() + "/" + globalVariable.getDirAlatBukti() + "/" + items.get(position).getImagePath(), mImageView);
            }
        }
    }
}
