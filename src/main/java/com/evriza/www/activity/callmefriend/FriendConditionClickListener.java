/*
 * Handles every click on the friend-search condition screen by view id. The sex tabs set
 * searchSex, and the age, city and user-type fields highlight themselves and open picker dialogs.
 * Each picker's confirm layout copies the chosen values into the fragment and marks a condition as
 * set. The confirm button starts a search only after one of those picker confirms has run.
 * conditionSet, confirmButton and the three field texts are static on FriendConditionFragment, so
 * their state reaches beyond this one fragment.
 */
package com.evriza.www.activity.callmefriend;

import android.view.View;

import com.evriza.www.R;
import com.evriza.www.util.ToastUtil;

/**
 * 交友条件选择Listener
 *
 */
final class FriendConditionClickListener implements View.OnClickListener {
    final FriendConditionFragment fragment;

    FriendConditionClickListener(FriendConditionFragment friendConditionFragment) {
        fragment = friendConditionFragment;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirmButton:
                // Searching is allowed only once the static conditionSet flag is set. Otherwise
                // the user is asked to enter a condition.
                if (FriendConditionFragment.conditionSet) {
                    fragment.startSearch();
                } else {
                    ToastUtil.showToast(fragment.context, "请输入搜索条件！");
                }
                return;
            case R.id.sex_female:
                // The female tab sets searchSex to 1, the male tab to 2, and the all tab to 0.
                fragment.searchSex = 1;
                // The clicked tab's text goes first to selectSex, followed by the other two.
                fragment.selectSex(fragment.sexFemaleText, fragment.sexAllText, fragment.sexMaleText);
                return;
            case R.id.sex_male:
                fragment.searchSex = 2;
                fragment.selectSex(fragment.sexMaleText, fragment.sexFemaleText, fragment.sexAllText);
                return;
            case R.id.sex_all:
                fragment.searchSex = 0;
                fragment.selectSex(fragment.sexAllText, fragment.sexFemaleText, fragment.sexMaleText);
                return;
            case R.id.ageText:
                // The clicked field is passed first to selectOther, followed by the other two
                // fields.
                fragment.selectOther(FriendConditionFragment.ageText, FriendConditionFragment.cityText, FriendConditionFragment.userTypeText);
                fragment.ageDialog.show();
                return;
            case R.id.cityText:
                fragment.selectOther(FriendConditionFragment.cityText, FriendConditionFragment.ageText, FriendConditionFragment.userTypeText);
                // The city dialog opens only when the stores hold more than one province and more
                // than one city and cityDialog exists; otherwise the click only changes the
                // highlight.
                if (fragment.provinceStore.getProvinceData(fragment.context).size() > 1) {
                    if (fragment.cityStore.getCityData(fragment.context).size() > 1 && fragment.cityDialog != null) {
                        fragment.cityDialog.show();
                        return;
                    }
                }
                return;
            case R.id.userTypeText:
                fragment.selectOther(FriendConditionFragment.userTypeText, FriendConditionFragment.ageText, FriendConditionFragment.cityText);
                fragment.userTypeDialog.show();
                return;
            case R.id.age_layout:
                // Picking a condition allows the search; the confirm button turns red.
                FriendConditionFragment.markConditionSet();
                FriendConditionFragment.confirmButton.setBackgroundResource(R.drawable.type_button_red);
                fragment.ageMin = fragment.agePicker.getAgeDown();
                fragment.ageMax = fragment.agePicker.getAgeUp();
                // With the picker at 18 and 25 the field reads "18至25".
                FriendConditionFragment.ageText.setText(fragment.ageMin + "至" + fragment.ageMax);
                fragment.ageDialog.dismiss();
                return;
            case R.id.city_layout:
                FriendConditionFragment.markConditionSet();
                FriendConditionFragment.confirmButton.setBackgroundResource(R.drawable.type_button_red);
                fragment.areaProvince = fragment.cityPicker.getProvinceId();
                fragment.areaCity = fragment.cityPicker.getCityId();
                fragment.provinceName = fragment.cityPicker.getProvinceName();
                fragment.cityName = fragment.cityPicker.getCityName();
                // Province and city names are joined with no separator.
                FriendConditionFragment.cityText.setText(fragment.provinceName + fragment.cityName);
                fragment.cityDialog.dismiss();
                return;
            case R.id.usertype_layout:
                FriendConditionFragment.markConditionSet();
                FriendConditionFragment.confirmButton.setBackgroundResource(R.drawable.type_button_red);
                // Only the picker's id is kept for the search; the field shows the picker's
                // display text.
                fragment.searchRole = fragment.userTypePicker.getUserTypeID();
                FriendConditionFragment.userTypeText.setText(fragment.userTypePicker.getUserTypeSelect());
                fragment.userTypeDialog.dismiss();
                return;
        }
    }
}
