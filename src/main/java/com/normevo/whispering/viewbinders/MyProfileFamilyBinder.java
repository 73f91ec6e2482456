/*
 * Binds a Member to a family or roster list row that shows name, email, phone and picture, with
 * what appears driven by MemberProfileProperties. In family mode, or when the binder was built
 * without shared properties, each member's own properties decide the row. Otherwise the shared
 * properties given at construction apply to every row. Clickable views carry the Member as their
 * tag and share one listener, which can tell rows apart by that tag. Theme styles are applied
 * last, and any exception during binding is logged instead of thrown.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class MyProfileFamilyBinder extends ViewBinder<Member> {

    private Context context;
    private View.OnClickListener listener;
    private final boolean isFamily;
    /**
     * Shared display rules for roster mode. When null, every row goes through the per-member
     * branch.
     */
    public MemberProfileProperties memberRoasterProperties;

    public MyProfileFamilyBinder(Context context, View.OnClickListener listener, final boolean isFamily, MemberProfileProperties memberRoasterProperties) {
        super(R.layout.family_item);
        this.context = context;
        this.listener = listener;
        this.isFamily = isFamily;
        this.memberRoasterProperties = memberRoasterProperties;
    }

    /**
     * The email is filled and clickable in both modes, and the branch below decides the visibility
     * of everything else.
     */
    @Override
    public void bindView(Member iMember, int position, int viewType, View convertView, Activity mActivity) {
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        try {
            // The email is wrapped by Utilities.getSpannableString and tagged with the member, so
            // the shared listener knows which row was clicked.
            viewHolder.txtFamilyMemberEmail.setText(Utilities.getSpannableString(iMember.getEmail()));
            viewHolder.txtFamilyMemberEmail.setTag(iMember);
            viewHolder.txtFamilyMemberEmail.setOnClickListener(listener);

            if (isFamily() || memberRoasterProperties == null) {
                viewHolder.txtFamilyMemberName.setText(iMember.getFullName());
                // The member's own properties apply to this row only; the shared field is left
                // as it was passed in at construction.
                MemberProfileProperties memberRoasterProperties = iMember.getMemberProfileProperties();
                // The delete icon appears only when the member's own properties exist and allow
                // editing dependents. It is tagged and wired to the listener even when hidden.
                viewHolder.imgDeleteDependant.setVisibility(memberRoasterProperties != null && memberRoasterProperties.isEditDependents() ? View.VISIBLE : View.GONE);
                viewHolder.imgDeleteDependant.setTag(iMember);
                viewHolder.imgDeleteDependant.setOnClickListener(listener);
                if (memberRoasterProperties != null) {
                    if (memberRoasterProperties.isShowName()) {
                        viewHolder.txtFamilyMemberName.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.txtFamilyMemberName.setVisibility(View.GONE);
                    }

                    if (memberRoasterProperties.isShowEmail()) {
                        viewHolder.txtFamilyMemberEmail.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.txtFamilyMemberEmail.setVisibility(View.GONE);
                    }
                    // getShowPhone selects which of the home, cell or business numbers is shown;
                    // any other value hides the phone view.
                    if (memberRoasterProperties.getShowPhone() == Constants.HOME_PHONE) {
                        viewHolder.txtPhone.setVisibility(View.VISIBLE);
                        viewHolder.txtPhone.setText(iMember.getHomePhone());
                        viewHolder.txtPhone.setOnClickListener(listener);
                        viewHolder.txtPhone.setTag(iMember);
                    } else if (memberRoasterProperties.getShowPhone() == Constants.CELL_PHONE) {
                        viewHolder.txtPhone.setVisibility(View.VISIBLE);
                        viewHolder.txtPhone.setText(iMember.getCellPhone());
                        viewHolder.txtPhone.setOnClickListener(listener);
                        viewHolder.txtPhone.setTag(iMember);
                    } else if (memberRoasterProperties.getShowPhone() == Constants.BUSINESS_PHONE) {
                        viewHolder.txtPhone.setVisibility(View.VISIBLE);
                        viewHolder.txtPhone.setText(iMember.getBusinessPhone());
                        viewHolder.txtPhone.setOnClickListener(listener);
                        viewHolder.txtPhone.setTag(iMember);
                    } else {
                        viewHolder.txtPhone.setVisibility(View.GONE);
                    }
                    // The picture is set back to VISIBLE when shown, since a recycled view may
                    // have hidden it for an earlier row.
                    if (memberRoasterProperties.isShowPicture() && iMember.getPictureImage() != null) {
                        viewHolder.profilePicture.setVisibility(View.VISIBLE);
                        // The image is loaded only when Picasso is available and image info
                        // exists, with the no-profile drawable as placeholder; otherwise no load
                        // is started.
                        if (Utilities.picasso(context) != null && iMember.getPictureImage().getMemberProfileImageInfo() != null && iMember.getMemberProfileProperties().isShowPicture()) {
                            Utilities.picasso(context).load(iMember.getPictureImage().getMemberProfileImageInfo()).placeholder(R.drawable.no_profile_picture).into(viewHolder.profilePicture);
                        }
                    } else {
                        viewHolder.profilePicture.setVisibility(View.GONE);
                    }
                } else {
                    // Without member properties, the email is shown and the phone hidden. Name and
                    // picture visibility are not changed on this path.
                    viewHolder.txtFamilyMemberEmail.setVisibility(View.VISIBLE);
                    viewHolder.txtPhone.setVisibility(View.GONE);
                }


            }
            else {
                // Roster mode prefers the roster full name and falls back to the full name when it
                // is null.
                if(iMember.getRosterFullName()!=null){
                    viewHolder.txtFamilyMemberName.setText(iMember.getRosterFullName());
                }
                else {
                    viewHolder.txtFamilyMemberName.setText(iMember.getFullName());
                }

                // && binds tighter than ||, so the name shows when either the last name or the
                // first name is non-null and non-empty.
                if (iMember.getLastName()!=null&&!iMember.getLastName().isEmpty() || iMember.getFirstName()!=null && !iMember.getFirstName().isEmpty()) {
                    viewHolder.txtFamilyMemberName.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.txtFamilyMemberName.setVisibility(View.GONE);
                }


                // Pictures follow the shared properties. With image info, the picture is loaded
                // through Utilities.displayImage and made clickable; without it, Picasso loads the
                // placeholder drawable itself.
                if (memberRoasterProperties!=null && memberRoasterProperties.isShowPicture()) {
                    viewHolder.profilePicture.setVisibility(View.VISIBLE);
                    if (Utilities.picasso(context) != null && iMember.getPicture()!=null && iMember.getPicture().getImageInfo()!=null) {
                        Utilities.displayImage(context, iMember.getPicture().getImageInfo(), viewHolder.profilePicture, R.drawable.no_profile_picture);
                        viewHolder.profilePicture.setOnClickListener(listener);
                        viewHolder.profilePicture.setTag(iMember);
                    }
                    else {
                        Utilities.picasso(context).load(R.drawable.no_profile_picture).placeholder(R.drawable.no_profile_picture).into(viewHolder.profilePicture);
                    }
                } else {
                    viewHolder.profilePicture.setVisibility(View.GONE);
                }

                // The phone shows only when the shared setting names one of the three phone types
                // and the member's getPhone is non-empty. The second setText replaces the plain
                // text with the spannable version.
                if(memberRoasterProperties!=null&&(memberRoasterProperties.getShowPhone()==Constants.BUSINESS_PHONE||memberRoasterProperties.getShowPhone()==Constants.CELL_PHONE||memberRoasterProperties.getShowPhone()==Constants.HOME_PHONE))
                {
                    if(iMember.getPhone()!=null&&!iMember.getPhone().isEmpty()){
                        viewHolder.txtPhone.setVisibility(View.VISIBLE);
                        viewHolder.txtPhone.setTag(iMember);
                        viewHolder.txtPhone.setText(iMember.getPhone());
                        viewHolder.txtPhone.setOnClickListener(listener);
                        viewHolder.txtPhone.setText(Utilities.getSpannableString(iMember.getPhone()));
                    }
                    else {
                        viewHolder.txtPhone.setVisibility(View.GONE);
                    }
                }
                else {
                    viewHolder.txtPhone.setVisibility(View.GONE);
                }
                // The email set above stays visible only when it is non-empty and the shared
                // properties allow it.
                if(iMember.getEmail()!=null && !iMember.getEmail().isEmpty()&&memberRoasterProperties!=null&&memberRoasterProperties.isShowEmail()){
                    viewHolder.txtFamilyMemberEmail.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.txtFamilyMemberEmail.setVisibility(View.GONE);
                }

            }

            // Styles are applied after the text in both modes.
            BaseApplication.themeManager.applyBoldStyle(viewHolder.txtFamilyMemberName);
            BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtFamilyMemberName);
            BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtFamilyMemberEmail);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);

    }

    public boolean isFamily() {
        return isFamily;
    }

    /**
     * Caches the child views of family_item; bindView reads this holder back from the row's tag.
     */
    protected static class ViewHolder extends BaseViewHolder {

        ImageView profilePicture;
        ImageView imgDeleteDependant;
        TextView txtFamilyMemberName;
        private final TextView txtFamilyMemberEmail;
        TextView txtPhone;

        ViewHolder(View view) {
            profilePicture = (ImageView) view.findViewById(R.id.img_user);
            imgDeleteDependant = (ImageView) view.findViewById(R.id.delete_family);
            txtFamilyMemberName = (TextView) view.findViewById(R.id.txt_family_member_full_name);
            txtFamilyMemberEmail = (TextView) view.findViewById(R.id.txt_family_member_email);
            txtPhone = (TextView) view.findViewById(R.id.txt_phone);
        }
    }

}
