package com.fenterel.leorio.fragment;

import com.fenterel.leorio.view.SpinnerLayoutView;

class ShopCitySelectedListener implements SpinnerLayoutView.ItemSelectedCallback {
	final LeorioSettingPartnerInfoFragment fragment;

	ShopCitySelectedListener(LeorioSettingPartnerInfoFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The position is unused; districts are looked up by city name in addressOptions.
	 */
	@Override
	public void onItemSelected(int position, String city) {
		// the districts of the city, the first one chosen until the user picks another
		fragment.shopDistrict.setItems(fragment.addressOptions.get(city), true);
	}
}
