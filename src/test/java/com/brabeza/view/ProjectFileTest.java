package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;

import org.junit.After;
import org.junit.Test;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTaskType;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The project-file library (stubs/com/brabeza/steelj, read by MPXJ) gives the views the fields they cast.
 */
public class ProjectFileTest {

  @After
  public void tearDown() {
    SteelJFile.close();
  }

  private static SteelJTask task(String name) {
    for (Iterator i = SteelJFile.getAllTasks().iterator(); i.hasNext();) {
      SteelJTask t = (SteelJTask) i.next();
      if (name.equals(t.get(1))) return t;
    }
    throw new AssertionError(name);
  }

  @Test
  public void fieldsByNumberAndLinks() throws Exception {
    SteelJFile.open(TestProjects.write().getPath());
    assertEquals(5, SteelJFile.getAllTasks().size());
    SteelJTask code = task("Code");
    assertEquals(Integer.valueOf(3), code.get(0));
    assertEquals("3d", code.get(4).toString());
    assertEquals(Integer.valueOf(0), code.get(5));
    assertEquals(Integer.valueOf(2), code.get(8));
    assertEquals("1.2", code.getPrefixedOutlineNumber());
    assertEquals(0, ((SteelJTaskType) code.get(180)).getValue());
    assertTrue(((Boolean) task("Build").get(7)).booleanValue());
    assertTrue(((Boolean) task("Release").get(11)).booleanValue());
    assertEquals("Ann, Bob", task("Test").get(10));
    assertEquals("Design notes", task("Design").get(186));

    // predecessors: the other task and the link type (1 finish-start, 3 start-start)
    SteelJRelation r = (SteelJRelation) ((SteelJRelationList) code.get(9)).iterator().next();
    assertEquals("Design", r.getSteeljTask().get(1));
    assertEquals(1, r.getType());
    assertEquals(task("Design").getUniqueId().intValue(), r.getTaskUniqueIDValue());
    r = (SteelJRelation) ((SteelJRelationList) task("Test").get(9)).iterator().next();
    assertEquals(3, r.getType());
    // no links is no list: GanttPanel2 follows predecessors while the list is not null
    assertNull(task("Design").get(9));
    assertEquals(code, SteelJFile.getTaskByUniqueId(code.getUniqueId()));

    // an assignment's units in percent and its work, as TimephasedWorkCache reads them
    SteelJResourceAssignment a = (SteelJResourceAssignment) code.getResourceAssignments().getFirst();
    assertEquals(100.0, a.getUnitsValue(), 0.001);
    assertEquals(1440.0, a.getWork().convertUnits(SteelJTimeUnit.MINUTES).getDuration(), 0.001);
  }

  @Test
  public void durationTextIsNumberAndOneLetter() {
    assertEquals("16h", new SteelJDuration(960, SteelJTimeUnit.MINUTES).convertUnits(SteelJTimeUnit.HOURS).toString());
    assertEquals("2.5h", new SteelJDuration(2.5, SteelJTimeUnit.HOURS).toString());
  }

  @Test
  public void otherFileIsRefused() throws Exception {
    File bad = File.createTempFile("notes", ".mpp");
    bad.deleteOnExit();
    Files.write(bad.toPath(), "not a schedule".getBytes());
    try {
      SteelJFile.open(bad.getPath());
      fail();
    } catch (IOException e) {
      assertTrue(e.getMessage().length() > 0);
    }
    assertTrue(SteelJFile.getAllTasks().isEmpty());
    assertTrue(FileChecker.isValidFile("/x/plan.MPP"));
    assertFalse(FileChecker.isValidFile("/x/plan.txt"));
  }
}
