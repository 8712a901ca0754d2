// Stand-in for the mywheel library's AddressDtailsEntity: the province, city and district tree of the address file, plus its default choice.
package com.example.mywheel.view.model;

import java.util.List;

public class AddressDtailsEntity {
    /** The names chosen by default. */
    public String Province;
    public String City;
    public String Area;

    public ProvinceItemsEntity ProvinceItems;

    public static class ProvinceItemsEntity {
        public List<ProvinceEntity> Province;
    }

    public static class ProvinceEntity {
        public String Name;
        public List<CityEntity> City;
    }

    public static class CityEntity {
        public String Name;
        public List<AreaEntity> Area;
    }

    public static class AreaEntity {
        public String Name;
    }
}
