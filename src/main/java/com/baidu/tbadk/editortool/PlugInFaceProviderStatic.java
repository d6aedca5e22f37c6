/*
 * Registers the editor's emoticon and icon drawables by filling static collections inherited from
 * PlugInFaceProvider, all inside a static initializer that runs once, when the class is first
 * loaded. Each drawable id is looked up by resource name through TiebaSDK.getDrawableIdByName,
 * using the application context from AppRuntime, so that context must already be available before
 * anything touches this class. Three collections are filled in a fixed order: a name-keyed table
 * of face ids, an ordered list of the 33 write faces, and a table from typed "#(...)" tokens to
 * ids that reads back from that list by position.
 */
package com.baidu.tbadk.editortool;

import com.baidu.tbadk.AppRuntime;
import com.baidu.tiebasdk.TiebaSDK;

/**
 * Declares no members of its own; loading the class is what counts, because only the static block
 * below puts anything into the shared collections.
 */
public class PlugInFaceProviderStatic extends PlugInFaceProvider {
    static {
        // video_icon resolves a drawable outside the numbered face series, and it is the only
        // non-emoticon key this block puts in the face table.
        faces.put("video_icon", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_ico_link_video"));
        // The first emoticon key has no numeric suffix: "image_emoticon" resolves face_01 while
        // "image_emoticon2" resolves face_02. From here on, the suffix of key n matches face_n for
        // n from 2 to 33, and the bare key stands for 1.
        faces.put("image_emoticon", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_01"));
        faces.put("image_emoticon2", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_02"));
        faces.put("image_emoticon3", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_03"));
        faces.put("image_emoticon4", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_04"));
        faces.put("image_emoticon5", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_05"));
        faces.put("image_emoticon6", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_06"));
        faces.put("image_emoticon7", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_07"));
        faces.put("image_emoticon8", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_08"));
        faces.put("image_emoticon9", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_09"));
        faces.put("image_emoticon10", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_10"));
        faces.put("image_emoticon11", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_11"));
        faces.put("image_emoticon12", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_12"));
        faces.put("image_emoticon13", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_13"));
        faces.put("image_emoticon14", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_14"));
        faces.put("image_emoticon15", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_15"));
        faces.put("image_emoticon16", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_16"));
        faces.put("image_emoticon17", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_17"));
        faces.put("image_emoticon18", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_18"));
        faces.put("image_emoticon19", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_19"));
        faces.put("image_emoticon20", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_20"));
        faces.put("image_emoticon21", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_21"));
        faces.put("image_emoticon22", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_22"));
        faces.put("image_emoticon23", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_23"));
        faces.put("image_emoticon24", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_24"));
        faces.put("image_emoticon25", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_25"));
        faces.put("image_emoticon26", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_26"));
        faces.put("image_emoticon27", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_27"));
        faces.put("image_emoticon28", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_28"));
        faces.put("image_emoticon29", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_29"));
        faces.put("image_emoticon30", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_30"));
        faces.put("image_emoticon31", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_31"));
        faces.put("image_emoticon32", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_32"));
        // This line completes 34 keys in the face table: one video icon plus 33 emoticons.
        faces.put("image_emoticon33", TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_33"));
        // The list is built in strict ascending order, starting with face_01, so position i holds
        // the id of face number i + 1. For example, position 0 is face_01 and position 32 is
        // face_33. These ids are resolved by name a second time rather than copied from the table
        // above, so each face is looked up twice.
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_01")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_02")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_03")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_04")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_05")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_06")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_07")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_08")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_09")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_10")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_11")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_12")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_13")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_14")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_15")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_16")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_17")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_18")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_19")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_20")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_21")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_22")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_23")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_24")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_25")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_26")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_27")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_28")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_29")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_30")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_31")));
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_32")));
        // If the list started empty, this last add brings it to 33 entries, which is exactly what
        // the get calls below need: indices 0 through 32 exist, and nothing here was added at 33
        // or beyond. Had anything been in the list before this block, every index below would
        // point one or more faces too far along.
        write_faces_list.add(Integer.valueOf(TiebaSDK.getDrawableIdByName(AppRuntime.getInstance().getContext(), "tieba_write_face_33")));
        // Each token takes its id from the list by position rather than resolving a name again, so
        // the token table stays in step with the list only while the positions line up. Here
        // "#(呵呵)" gets index 0, which is face_01.
        write_faces.put("#(呵呵)", write_faces_list.get(0));
        write_faces.put("#(哈哈)", write_faces_list.get(1));
        write_faces.put("#(吐舌)", write_faces_list.get(2));
        write_faces.put("#(啊)", write_faces_list.get(3));
        write_faces.put("#(酷)", write_faces_list.get(4));
        write_faces.put("#(怒)", write_faces_list.get(5));
        write_faces.put("#(开心)", write_faces_list.get(6));
        write_faces.put("#(汗)", write_faces_list.get(7));
        write_faces.put("#(泪)", write_faces_list.get(8));
        write_faces.put("#(黑线)", write_faces_list.get(9));
        write_faces.put("#(鄙视)", write_faces_list.get(10));
        write_faces.put("#(不高兴)", write_faces_list.get(11));
        // Index 12 is face_13; the rule index = face number minus one holds for every line in this
        // run.
        write_faces.put("#(真棒)", write_faces_list.get(12));
        write_faces.put("#(钱)", write_faces_list.get(13));
        write_faces.put("#(疑问)", write_faces_list.get(14));
        write_faces.put("#(阴险)", write_faces_list.get(15));
        write_faces.put("#(吐)", write_faces_list.get(16));
        write_faces.put("#(咦)", write_faces_list.get(17));
        write_faces.put("#(委屈)", write_faces_list.get(18));
        write_faces.put("#(花心)", write_faces_list.get(19));
        // Token keys must match the typed text exactly, including the tilde in "#(呼~)", which
        // takes index 20 and so face_21.
        write_faces.put("#(呼~)", write_faces_list.get(20));
        write_faces.put("#(笑眼)", write_faces_list.get(21));
        write_faces.put("#(冷)", write_faces_list.get(22));
        write_faces.put("#(太开心)", write_faces_list.get(23));
        // "#(滑稽)" at index 24 resolves to face_25, following the same offset of one.
        write_faces.put("#(滑稽)", write_faces_list.get(24));
        write_faces.put("#(勉强)", write_faces_list.get(25));
        write_faces.put("#(狂汗)", write_faces_list.get(26));
        write_faces.put("#(乖)", write_faces_list.get(27));
        write_faces.put("#(睡觉)", write_faces_list.get(28));
        write_faces.put("#(惊哭)", write_faces_list.get(29));
        write_faces.put("#(升起)", write_faces_list.get(30));
        write_faces.put("#(惊讶)", write_faces_list.get(31));
        // "#(喷)" takes index 32, the final list entry (face_33). Adding a new face needs both a
        // new add above and a new token here at index 33. Reordering the adds above would silently
        // remap existing tokens to different pictures.
        write_faces.put("#(喷)", write_faces_list.get(32));
    }
}
