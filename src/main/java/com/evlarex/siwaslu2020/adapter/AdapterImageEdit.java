/*
 * Shows a grid of evidence images where each cell has either a delete control or an edit control,
 * chosen by a mode list that runs parallel to the image list. Edit opens a bottom dialog offering
 * a new capture through CaptureAlatBukti or a pick from Google Photos. Both are started for a
 * result on the host Activity with request codes 3 and 4, so the host's result handling finishes
 * the replacement. Delete removes the file and the matching entries from both lists. Tapping an
 * image opens it in TouchImageViewActivity. The camera and gallery paths cast the context to
 * Activity, so the adapter must be built with one.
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
import com.evlarex.siwaslu2020.home.CaptureAlatBukti;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.TouchImageViewActivity;

import java.io.File;
import java.util.List;

import ss.com.bannerslider.Slider;

public class AdapterImageEdit extends AGVRecyclerViewAdapter<AdapterImageEdit.CustomViewHolder> {

    /**
     * Index i here pairs with index i in mMode; bind reads mMode.get(position), so mMode must be
     * at least as long as this list.
     */
    private final List<ItemImage> items;
    private Context mCon;
    private int mDisplay=0;
    private int mTotal=0;
    private List<String> mMode;
    int selectedPos =-1;
    /**
     * The gallery intent carries no position, so this static field is where the adapter records
     * which item a gallery pick is meant for. It is shared by every instance and is overwritten by
     * each pick.
     */
    public static int posisigaleri;
    /**
     * Request codes let the host Activity tell a camera result (3) from a gallery result (4) in
     * its result callback.
     */
    private static final int REQUEST_CAMERA_EDIT = 3;
    private static final int REQUEST_GALLERY_EDIT = 4;
    int post;
    public AdapterImageEdit(Context mCon, List<ItemImage> items, int mDisplay,int mTotal,List<String> mMode) {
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

        // The position used by this listener is the one captured when the cell was bound, not
        // looked up at click time.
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

                // The custom view is only installed when the dialog is shown, so the lookups below
                // must come after show() or they find nothing.
                dialog.show();
                final LinearLayout llFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
                final LinearLayout llMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
                final LinearLayout llBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

                llFoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The camera activity receives this index as the "countfoto" extra.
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
                // The stored path may be absolute or only a file name. If deleting by path leaves
                // the file in place, it is deleted by name from the app's private files directory.
                File file = new File(items.get(position).getImagePath());
                file.delete();
                if (file.exists()){
                    FacebookSdk.getApplicationContext().deleteFile(file.getName());
                }
                // Both lists lose the same index so they stay aligned. notifyDataSetChanged then
                // rebinds every cell; without it the remaining listeners would keep positions that
                // are now off by one, or out of range for the last cell.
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

        // Each holder stays bound to its own view and is not reused for another position.
        holder.setIsRecyclable(false);
    }

    private void takePhotoFromCameraEdit(String pos) {
        // The current time in milliseconds is passed as a string under "timeMillis", alongside the
        // position.
        String timeStamp = Long.toString(System.currentTimeMillis());

        Intent iCam = new Intent(mCon,CaptureAlatBukti.class);
        iCam.putExtra("countfoto",pos);
        iCam.putExtra("timeMillis",timeStamp);
        ((Activity) mCon).startActivityForResult(iCam,REQUEST_CAMERA_EDIT);
    }

    public void choosePhotoFromGallaryEdit(String getposition) {
        // The string always comes from String.valueOf(int), so parsing cannot fail here.
        posisigaleri = Integer.parseInt(getposition);
        // Only Google Photos is targeted. Without it, a snackbar offers an INSTALL action that
        // opens its store page instead.
        if (mCon != null && GlobalVariable.isGooglePhotosInstalled(mCon)) {
            Intent galleryPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryPhotoIntent.setType("image/*");
            galleryPhotoIntent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            // Asks for a single image, since one item is being replaced.
            galleryPhotoIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            try {
                ((Activity) mCon).startActivityForResult(Intent.createChooser(galleryPhotoIntent, "Pilih Alat Bukti"),REQUEST_GALLERY_EDIT);
            }catch (ActivityNotFoundException ex) {
                // A missing handler is only logged, so the user sees nothing and no result
                // arrives.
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
            // The 5000 ms duration replaces the LENGTH_LONG passed to make().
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
        // View types alternate: positions 0 and 2 get 1, positions 1 and 3 get 0.
        // onCreateViewHolder inflates the same layout for both.
        if(position % 2 == 0){
            return 1;
        }else{
            return 0;
        }
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        /**
         * Supplies the app directory name and the evidence subfolder name used when building image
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
            // A mode other than "add" or "edit" leaves both controls as the layout defines them.
            if (mode.get(position).equals("add")){
                mllDelete.setVisibility(View.VISIBLE);
                mllEdit.setVisibility(View.GONE);
            }else if(mode.get(position).equals("edit")){
                mllDelete.setVisibility(View.GONE);
                mllEdit.setVisibility(View.VISIBLE);
            }
            // Paths outside the app directory are file names inside the evidence folder
            if(items.get(position).getImagePath().indexOf(gb.getDir())!=-1){
                // The match is a substring test anywhere in the path. A stored path containing the
                // app directory name is loaded as given.
                Slider.getImageLoadingService().loadImage(items.get(position).getImagePath(), mImageView);
            }else{
                // The path is built as the parent of the files directory, then the app directory,
                // then the evidence folder, then the stored name. For example, "a.jpg" becomes
                // <parent>/<dir>/<evidence dir>/a.jpg.
                Slider.getImageLoadingService().loadImage(FacebookSdk.getApplicationContext().getFilesDir().getParentFile().getPath() + "/"+gb.getDir()+"/"+gb.getDirAlatBukti()+"/"+items.get(position).getImagePath(), mImageView);
            }

        }
    }

}
