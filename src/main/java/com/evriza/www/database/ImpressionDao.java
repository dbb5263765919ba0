/*
 * Loads, adds, clears and counts impression tags held in the impression_data table, mapping rows
 * to ImpressTag objects with id, name and sex. Queries can take all rows or only those whose sex
 * column equals a given int. Each method finishes by calling closeDB, which closes the shared
 * cursor field and the ImpressionTable helper; the helper opens the database again on its next
 * call. Failures show up as a null list or a -1 count rather than an exception.
 */
package com.evriza.www.database;

import android.content.Context;
import android.database.Cursor;

import com.evriza.www.db.ImpressionTable;
import com.evriza.www.entity.ImpressTag;

import java.util.ArrayList;
import java.util.List;

public final class ImpressionDao {
    private Context context;
    private ImpressionTable impressionTable;
    /**
     * Last cursor opened by a query method, overwritten on each call; closeDB closes whichever one
     * is stored.
     */
    private Cursor cursor;

    public ImpressionDao(Context context) {
        this.context = context;
        impressionTable = new ImpressionTable(context);
    }

    /**
     * 按性别获取印象数据
     */
    public List<ImpressTag> getImpressionData(Context context, int sex) {
        List<ImpressTag> impList = null;
        try {
            impList = new ArrayList<ImpressTag>();
            // The sex value is matched by a selection built from the int, e.g. 1 gives sex=1.
            cursor = impressionTable.selectImpressionBySex(sex);
            while (cursor.moveToNext()) {
                ImpressTag impressTag = new ImpressTag();
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String impressName = cursor.getString(cursor.getColumnIndex("impressionName"));
                int item_sex = cursor.getInt(cursor.getColumnIndex("sex"));
                impressTag.setId(id);
                impressTag.setImpressName(impressName);
                impressTag.setSex(item_sex);
                impList.add(impressTag);
            }
        } catch (Exception e) {
            // Any failure returns null, which callers must tell apart from the empty list returned
            // when no rows match.
            return null;
        } finally {
            closeDB();
        }
        return impList;
    }

    /**
     * 获取所有印象数据
     */
    public List<ImpressTag> getAllImpressionData(Context context) {
        List<ImpressTag> impList = null;
        try {
            impList = new ArrayList<ImpressTag>();
            cursor = impressionTable.selectAllImpData();
            while (cursor.moveToNext()) {
                ImpressTag impressTag = new ImpressTag();
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String impressName = cursor.getString(cursor
                        .getColumnIndex("impressionName"));
                int sex = cursor.getInt(cursor.getColumnIndex("sex"));
                impressTag.setId(id);
                impressTag.setImpressName(impressName);
                impressTag.setSex(sex);
                impList.add(impressTag);
            }
        } catch (Exception e) {
            return null;
        } finally {
            closeDB();
        }
        return impList;
    }

    /**
     * 插入一条印象数据
     */
    public long insertImpressionData(int id, String impressName, int sex) {
        // Stays -1 both when the insert throws and when SQLite rejects the row, e.g. a duplicate
        // primary key id.
        long itemId = -1;
        try {
            itemId = impressionTable.insertImpressionData(id, impressName, sex);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return itemId;
    }

    /**
     * 删除所有印象数据
     */
    public long delImpression() {
        // Holds the number of rows removed, or -1 when deleting threw.
        long delCount = -1;
        try {
            delCount = impressionTable.deleteAllImpData();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return delCount;
    }

    /**
     * Returns the row count of impression_data via count(*), or -1 if the query failed; 0 means
     * the table is empty.
     */
    public long findImpressionCount() {
        long count =-1;
        try {
            count = impressionTable.impressionCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return count;
    }

    /**
     * 关闭数据库连接
     */
    public void closeDB() {
        if (cursor != null) {
            cursor.close();
        }
        if (impressionTable != null) {
            impressionTable.close();
        }
    }
}
