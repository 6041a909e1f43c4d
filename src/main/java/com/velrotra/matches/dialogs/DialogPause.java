/*
 * A scene2d Group subclass with no members of its own.
 */
package com.velrotra.matches.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;

public class DialogPause extends Group {

}
