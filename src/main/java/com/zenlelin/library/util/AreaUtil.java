/*
 * Loads a two-level area list from the asset area.txt once, through a lazily created singleton.
 * The data goes into a map from each parent name to its child names, plus an ordered list of
 * parent names. Callers get the parents from getProvince and one parent's children from
 * getChirends; subName separately trims a city suffix.
 */
package com.zenlelin.library.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AreaUtil 的描述：地区工具
 */

public class AreaUtil {

    final private String FILE_AREA = "area.txt";

    private Context context;
    /**
     * Keys are each line's second field and values the first fields in file order; a parent
     * repeated on separate lines collects into one list.
     */
    private Map<String, List<String>> listCity = new HashMap<>();
    /**
     * Distinct parent names, in order of first appearance.
     */
    private List<String> provinces = new ArrayList<>();

    private static AreaUtil instance;

    private AreaUtil(Context context) {
        this.context = context;
        readCity();
    }

    /**
     * Only the first call's context is kept and the file is read only then.
     */
    public static AreaUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AreaUtil(context);
        }
        return instance;
    }

    public List<String> getProvince() {
        return provinces;
    }

    /**
     * Gives null for a parent not seen in the file.
     */
    public List<String> getChirends(String parant) {
        return listCity.get(parant);
    }

    private void readCity() {
        BufferedReader bufferReader = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(FILE_AREA);
            bufferReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            ModelDto address;
            List<String> city;
            String city_string;
            while ((city_string = bufferReader.readLine()) != null) {
                // Each line needs at least one ';' or dm[1] throws; e.g. "广州市;广东省" adds 广州市 under
                // 广东省.
                String[] dm = city_string.split(";");
                address = new ModelDto();
                address.setName(dm[0]);
                address.setParentId(dm[1]);
                city = listCity.get(address.getParentId());
                if (city == null) {
                    city = new ArrayList<>();
                    city.add(address.getName());
                    listCity.put(address.getParentId(), city);
                } else {
                    city.add(address.getName());
                }
                // 保存省份
                if (!provinces.contains(address.getParentId()))
                    provinces.add(address.getParentId());
            }

        } catch (IOException e) {
            // The map and list keep whatever lines were read before the failure.
            e.printStackTrace();
        } finally {
            closeBuffer(bufferReader);
            closeInputStream(in);
        }
    }
    // 去掉城市后缀
    public String subName(String cityFullName) {
        // Strips at most one suffix, checked in this order: "广州市" gives "广州", a name ending in 地区
        // loses two characters, one ending in 自治州 loses three; empty input gives "".
        String city;
        if (StringUtil.isEmpty(cityFullName)) {
            city = "";
        } else {
            city = cityFullName;
            if (city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            } else if (city.endsWith("地区")) {
                city = city.substring(0, city.length() - 2);
            } else if (city.endsWith("自治州")) {
                city = city.substring(0, city.length() - 3);
            }
        }
        return city;
    }
    /**
     * Close failures are printed and swallowed, so readCity still goes on to close the stream.
     */
    public void closeBuffer(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void closeInputStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
