package com.example.administrator.jiafaner.ownerAndDesigner.fragment.newfaxian;

import com.example.administrator.jiafaner.agents.fragment.DiscoverFragment;

/**
 * 代理的发现页，与 DiscoverFragment 相同（getInstance 继承自它）
 */
public class NewFaXianFragment extends DiscoverFragment {
}
