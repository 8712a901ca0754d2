// Stand-in for the mywheel library's OnAddressChangeListener: told the province, city and district chosen on the address wheel.
package com.example.mywheel.view.listener;

public interface OnAddressChangeListener {

    void onAddressChange(String province, String city, String district);
}
