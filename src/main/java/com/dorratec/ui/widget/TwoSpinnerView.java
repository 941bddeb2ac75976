/*
 * Horizontal pair of spinners, each filled from an optional string-array resource. The first entry
 * of each array becomes its invalid content: selecting it makes the matching getter return null.
 * Options are loaded before initSpinners inflates the layout, because it attaches adapters only to
 * spinners whose list exists.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 两个下拉框的横向模块.
 * 
 */
public class TwoSpinnerView extends LinearLayout
{
    private Spinner         leftSpinner      = null;
    private Spinner         rightSpinner     = null;

    private ArrayList<String> leftOptions = null;
    private ArrayList<String> rightOptions = null;

    /** 视为无效的选中内容. 选中该内容时获取到的内容为 null */
    private String          leftInvalidContent  = null;
    private String          rightInvalidContent = null;

    /**
     * 创建两个下拉框. 每个下拉框的第一项默认视为无效内容.
     * 
     * @param context
     * @param leftOptionsArrayId
     *            左侧下拉内容的数组资源 Id, -1 表示没有
     * @param rightOptionsArrayId
     *            右侧下拉内容的数组资源 Id, -1 表示没有
     */
    public TwoSpinnerView(Context context, int leftOptionsArrayId, int rightOptionsArrayId)
    {
        super(context);

        if (leftOptionsArrayId != -1)
        {
            // The array must hold at least one entry, since its first element is read at once as
            // the invalid content.
            leftOptions = new ArrayList<String>(Arrays.asList(getResources().getStringArray(leftOptionsArrayId)));
            leftInvalidContent = leftOptions.get(0);
        }
        if (rightOptionsArrayId != -1)
        {
            rightOptions = new ArrayList<String>(Arrays.asList(getResources().getStringArray(rightOptionsArrayId)));
            rightInvalidContent = rightOptions.get(0);
        }

        initSpinners();
    }

    /**
     * Replaces the value the left getter maps to null; null here makes every selection count as
     * valid.
     */
    public void setLeftInvalidContent(String content)
    {
        this.leftInvalidContent = content;
    }

    public void setRightInvalidContent(String content)
    {
        this.rightInvalidContent = content;
    }

    /**
     * 初始化下拉列表框.
     */
    private void initSpinners()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.two_spinner_view, this);
        this.setOrientation(LinearLayout.HORIZONTAL);

        this.leftSpinner = (Spinner) findViewById(R.id.spinner_left);
        this.rightSpinner = (Spinner) findViewById(R.id.spinner_right);

        if (leftOptions != null)
        {
            setSpinnerOptions(leftSpinner, leftOptions);
        }
        if (rightOptions != null)
        {
            setSpinnerOptions(rightSpinner, rightOptions);
        }
    }

    private void setSpinnerOptions(Spinner spinner, List<String> options)
    {
        // Spinner rows and drop-down rows use separate layouts.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_content_view, options);
        adapter.setDropDownViewResource(R.layout.profile_edit_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * 设置左侧下拉列表框的内容
     * 
     * @param content
     *            左侧下拉列表框的内容
     */
    public void setLeftContent(String content)
    {
        selectSpinnerItem(content, leftSpinner, leftOptions);
    }

    /**
     * 设置右侧下拉列表框的内容
     * 
     * @param content
     *            右侧下拉列表框的内容
     */
    public void setRightContent(String content)
    {
        selectSpinnerItem(content, rightSpinner, rightOptions);
    }

    /**
     * 选择下拉列表中的特定项
     * 
     * @param content
     * @param spinner
     */
    private void selectSpinnerItem(String content, Spinner spinner, List<String> options)
    {
        // Content, spinner and option list must all be present; otherwise nothing changes.
        if (spinner != null && content != null && options != null)
        {
            int i = options.indexOf(content);
            // Unknown content falls back to index 0, by default the invalid entry: options "Any",
            // "A", "B" with content "C" select "Any", and the getter then returns null.
            if (-1 == i) i = 0;
            // The second argument asks the spinner to animate the change.
            spinner.setSelection(i, true);
        }
    }

    /**
     * 获取左侧下拉列表框的选中内容.
     * 
     * @return
     */
    public String getLeftContent()
    {
        return getSpinnerContent(leftSpinner, leftInvalidContent);
    }

    /**
     * 获取右侧下拉列表框的选中内容.
     * 
     * @return
     */
    public String getRightContent()
    {
        return getSpinnerContent(rightSpinner, rightInvalidContent);
    }

    /**
     * 根据指定下拉列表框获取框中内容
     * 
     * @param spinner
     * @return
     */
    private String getSpinnerContent(Spinner spinner, String invalidContent)
    {
        if (spinner != null && spinner.getSelectedItem() != null)
        {
            String content = spinner.getSelectedItem().toString();

            // A selection equal to invalidContent is reported as null, as is no selection at all.
            if (null == invalidContent || !invalidContent.equals(content))
            {
                return content;
            }
        }

        return null;
    }

}
