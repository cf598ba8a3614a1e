/*
 * Click listener that closes the fragment's photo popup, then starts an image picker for a result.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The popup's gallery button: closes the popup and asks for a picture. CenterFragment's
 * onActivityResult (request 2) resolves the returned uri and opens the editor on it.
 */
final class GalleryClickListener implements View.OnClickListener {
    final CenterFragment fragment;

    GalleryClickListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.photoPopup.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Started through the fragment's activity with code 2; changing the code here means
        // changing the check that handles it.
        fragment.activity.startActivityForResult(intent, 2);
    }
}
