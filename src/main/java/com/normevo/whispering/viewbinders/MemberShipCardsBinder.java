/*
 * Binds MemberCard rows that show the card name and, depending on the codeTypeId fixed at
 * construction, a barcode image. 0 hides both images, 1 draws a CODE_128 barcode in the main
 * image, 2 draws a QR code there, and 3 draws CODE_128 in the main image plus a QR code in the
 * bottom image. Encoding failures are logged, and the main image then receives a null bitmap.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.member.model.MemberCard;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class MemberShipCardsBinder extends ViewBinder<MemberCard> {

    private Context context;
    private View.OnClickListener listener;
    private Bitmap bitmapHorizontal;
    /**
     * Only 0 to 3 are handled; any other value leaves the image visibility unchanged and sets the
     * main image to null.
     */
    private int codeTypeId;

    public MemberShipCardsBinder( Context context, View.OnClickListener listener,int codeTypeId) {
        super( R.layout.row_member_card_barcode);
        this.context = context;
        this.listener = listener;
        this.codeTypeId=codeTypeId;
    }

    @Override
    public void bindView(MemberCard data, int position, int viewType, View view,Activity activity){
        // Expects the row's tag to hold the ViewHolder made by createViewHolder.
        ViewHolder holder = (ViewHolder) view.getTag();
        // Stays null for type 0, for unknown types and when encoding throws, so the main image is
        // cleared for that row.
        Bitmap bitmapVertical=null;
        switch (codeTypeId){
            case 0:
                holder.imgBarcodeBottom.setVisibility(View.GONE);
                holder.imgBarcode.setVisibility(View.GONE);
                break;
            case 1:
                holder.imgBarcodeBottom.setVisibility(View.GONE);
                try {
                    // The linear barcode is rendered 300 by 100 dp, converted to pixels, which
                    // suits its wide shape.
                    bitmapVertical = Utilities.encodeAsBitmap(data.getCardCode(), BarcodeFormat.CODE_128, Utilities.dpToPx(300), Utilities.dpToPx(100));
                } catch (WriterException e) {
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }
                break;
            case 2:
                holder.imgBarcodeBottom.setVisibility(View.GONE);
                try {
                    // QR codes are square, so both sides are 200 dp.
                    bitmapVertical = Utilities.encodeAsBitmap(data.getCardCode(), BarcodeFormat.QR_CODE, Utilities.dpToPx(200), Utilities.dpToPx(200));
                } catch (WriterException e) {
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }
                break;
            case 3:
                holder.imgBarcodeBottom.setVisibility(View.VISIBLE);
                try {
                     bitmapVertical = Utilities.encodeAsBitmap(data.getCardCode(), BarcodeFormat.CODE_128, Utilities.dpToPx(300), Utilities.dpToPx(100));
                     // If the first encoding throws, this line and the bottom image update are
                     // skipped.
                     bitmapHorizontal=Utilities.encodeAsBitmap(data.getCardCode(), BarcodeFormat.QR_CODE, Utilities.dpToPx(200), Utilities.dpToPx(200));
                    holder.imgBarcodeBottom.setImageBitmap(bitmapHorizontal);
                } catch (WriterException e) {
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }
                break;
         }
        holder.imgBarcode.setImageBitmap(bitmapVertical);
        holder.txtFamilyMemberName.setText(data.getCardName());
        BaseApplication.themeManager.applyDividerColor(holder.viewDivider);
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected static class ViewHolder extends BaseViewHolder{
        ImageView imgBarcode;
        ImageView imgBarcodeBottom;
        TextView txtFamilyMemberName;
        View viewDivider;

        /**
         * Caches the card row's views; the name text comes from txtCardName.
         */
        ViewHolder(View view) {
            imgBarcode = (ImageView) view.findViewById(R.id.imgBarcode);
            viewDivider=view.findViewById(R.id.viewDivider);
            imgBarcodeBottom =(ImageView)view.findViewById(R.id.imgBarcodeBottom);
            txtFamilyMemberName = (TextView) view.findViewById(R.id.txtCardName);
        }
    }
}
