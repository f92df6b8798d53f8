package com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong;

/**
 * 回复某条回答：extras (Bundle) uid、mcode、qid、aid（回答 id）、reply（被回复人名字）。
 * 与回答问题同一个表单，多发 aid（见 HuidaWTActivity）。
 */
public class ReplyOtherActivity extends HuidaWTActivity {
}
