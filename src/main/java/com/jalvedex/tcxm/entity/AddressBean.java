/*
 * A three-level region tree: each top-level area holds cities, and each city holds counties. Every
 * level carries only a name and has getters only, so the tree stays read-only after parsing.
 */
package com.jalvedex.tcxm.entity;

import java.util.List;

/** assets/city.json 的省/市/区 */
public class AddressBean {

    private String areaName;
    private List<CitiesBean> cities;

    public String getAreaName() {
        return areaName;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    /**
     * The second level of the tree; its counties list stays null if the source leaves it out.
     */
    public static class CitiesBean {

        private String areaName;
        private List<CountiesBean> counties;

        public String getAreaName() {
            return areaName;
        }

        public List<CountiesBean> getCounties() {
            return counties;
        }

        public static class CountiesBean {

            private String areaName;

            public String getAreaName() {
                return areaName;
            }
        }
    }
}
