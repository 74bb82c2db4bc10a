/*
 * Photo picker screen that loads the image list from the ImageFinder singleton and shows it in a
 * grid through ImageGridAdapter. It returns the chosen images as a serializable extra named list
 * with result code 834. The isSingle intent extra switches modes. In single mode a tap returns the
 * tapped image at once and the confirm button is hidden. In multi mode a tap opens a preview
 * dialog, and the confirm button returns whatever the adapter has collected. onPreviewChanged
 * keeps the adapter's selection in step with changes made in the preview.
 */
package com.almevel.testpic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.entity.ImageData;
import com.almevel.views.ImagePreviewDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends BaseViewActivity implements ImagePreviewDialog.PreviewListener {

    @Bind(R.id.textbtn)
    TextView textbtn;
    ImageFinder imageApi;
    GridView gridView;
    List<ImageData> imageList;
    ImageGridAdapter adapter;
    boolean singleSelect = false;
    /**
     * Scratch list for the preview dialog; it is cleared and given only the tapped image before
     * each preview, so it never holds more than one item.
     */
    ArrayList<ImageData> selectedImages = new ArrayList<>();
    private ImagePreviewDialog previewView;

    private void initGridView() {
        gridView = findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Checkboxes are shown only in multi-select mode.
        adapter = new ImageGridAdapter(this, imageList, !singleSelect);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (singleSelect) {
                    Intent intent = new Intent();
                    adapter.selectedImages.add(imageList.get(position));
                    // The cast selects putExtra's Serializable overload; it works because the
                    // adapter's list is created as an ArrayList.
                    intent.putExtra("list", (Serializable) adapter.selectedImages);
                    setResult(834, intent);
                    finish();
                } else {
                    selectedImages.clear();
                    selectedImages.add(imageList.get(position));
                    previewView = new ImagePreviewDialog(ImageGridActivity.this, false, true, selectedImages);
                    previewView.setPreviewListener(ImageGridActivity.this);
                    previewView.show(0);
                }
            }
        });
    }

    @Override public void onPreviewChanged() {
        // Reads the previewed image's select flag. If it is selected, the image is added to the
        // adapter's list unless already present; otherwise it is removed. Toggling twice therefore
        // leaves no duplicate.
        if (!selectedImages.isEmpty()) {
            if (selectedImages.get(0).isSelect()) {
                if (!adapter.selectedImages.contains(selectedImages.get(0))) {
                    adapter.selectedImages.add(selectedImages.get(0));
                }
            } else {
                if (adapter.selectedImages.contains(selectedImages.get(0))) {
                    adapter.selectedImages.remove(selectedImages.get(0));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        ButterKnife.bind(this);

        setTitleText("选择照片");
        showBackButton(true);
        textbtn.setText("确定");

        // Read before initGridView, which uses it for both the adapter's checkbox visibility and
        // the tap behaviour.
        singleSelect = getIntent().getBooleanExtra("isSingle", false);
        textbtn.setVisibility(singleSelect ? View.INVISIBLE : View.VISIBLE);
        textbtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) adapter.selectedImages);
                setResult(834, intent);
                finish();
            }
        });

        imageApi = ImageFinder.getInstance();
        imageApi.init(getApplicationContext());
        ImageFinder imageFinder = ImageFinder.getInstance();
        imageFinder.init(this);
        imageList = imageFinder.getImageList();

        initGridView();
    }
}
