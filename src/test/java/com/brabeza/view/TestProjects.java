package com.brabeza.view;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mspdi.MSPDIWriter;

/**
 * Writes the project file the tests read, with MPXJ's writer, into a temporary folder.
 * Summary "Build" (ID 1) holds "Design" (ID 2, 2 days from Mon 2024-03-04, 50 % complete),
 * "Code" (ID 3, 3 days after Design, finish-start) and the milestone "Release" (ID 4, after Code).
 * "Test" (ID 5, top level) starts with Code (start-start).
 * Resources: the unnamed resource 0, "Ann" (ID 1) works 8h/day on Design and on Code (Code Mon-Wed overlaps Test: over-allocated
 * when both run), "Bob" (ID 2) works on Test.
 */
public class TestProjects {

  /**
   * Parses in the default time zone. Unparsable text fails with the text as its message, so a typo
   * shows in the failing test.
   */
  public static Date date(String text) {
    try {
      return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text);
    } catch (Exception e) {
      throw new IllegalArgumentException(text, e);
    }
  }

  public static File write() throws Exception {
    ProjectFile file = new ProjectFile();
    ProjectCalendar calendar = file.addDefaultBaseCalendar();
    file.getProjectProperties().setDefaultCalendarName(calendar.getName());
    file.getProjectProperties().setStartDate(date("2024-03-04 08:00"));

    Resource unassigned = file.addResource(); // as the scheduling program saves it: ID 0, no name
    unassigned.setID(Integer.valueOf(0));
    unassigned.setUniqueID(Integer.valueOf(0));
    Resource ann = file.addResource();
    ann.setID(Integer.valueOf(1));
    ann.setName("Ann");
    ann.setInitials("A");
    // Max units are in percent. With 100 % assignments, Ann is over-allocated on 2024-03-06 and
    // 07, where Code and Test both run.
    ann.setMaxUnits(Double.valueOf(100));
    Resource bob = file.addResource();
    bob.setID(Integer.valueOf(2));
    bob.setName("Bob");
    bob.setInitials("B");
    bob.setMaxUnits(Double.valueOf(100));

    Task build = file.addTask();
    build.setName("Build");
    // Start and finish use working hours 08:00-17:00; durations are working days.
    Task design = task(build.addTask(), "Design", "2024-03-04 08:00", "2024-03-05 17:00", 2);
    design.setPercentageComplete(Double.valueOf(50));
    design.setNotes("Design notes");
    Task code = task(build.addTask(), "Code", "2024-03-06 08:00", "2024-03-08 17:00", 3);
    code.addPredecessor(design, RelationType.FINISH_START, Duration.getInstance(0, TimeUnit.DAYS));
    Task release = task(build.addTask(), "Release", "2024-03-08 17:00", "2024-03-08 17:00", 0);
    release.setMilestone(true);
    release.addPredecessor(code, RelationType.FINISH_START, Duration.getInstance(0, TimeUnit.DAYS));
    // MPXJ does not schedule, so the summary's dates are copied from its first and last child. Mon
    // 08:00 to Fri 17:00 is 5 working days.
    build.setSummary(true);
    build.setStart(design.getStart());
    build.setFinish(release.getFinish());
    build.setDuration(Duration.getInstance(5, TimeUnit.DAYS));
    Task test = task(file.addTask(), "Test", "2024-03-06 08:00", "2024-03-07 17:00", 2);
    test.addPredecessor(code, RelationType.START_START, Duration.getInstance(0, TimeUnit.DAYS));

    // Hours are days × 8: Design 2 × 8 = 16, Code 3 × 8 = 24, Test 2 × 8 = 16 for each resource.
    assign(design, ann, 16);
    assign(code, ann, 24);
    assign(test, ann, 16);
    assign(test, bob, 16);

    // Every call writes a new temporary file; it is deleted when the JVM exits.
    File out = File.createTempFile("project", ".xml");
    out.deleteOnExit();
    new MSPDIWriter().write(file, out);
    return out;
  }

  /** An unnamed milestone (ID 1), "Draft" (ID 2, 1.5 days from Mon 2024-03-04) and "Review" (ID 3, 1 day, after Draft). */
  public static File writeHalfDays() throws Exception {
    ProjectFile file = new ProjectFile();
    file.getProjectProperties().setDefaultCalendarName(file.addDefaultBaseCalendar().getName());
    task(file.addTask(), null, "2024-03-04 08:00", "2024-03-04 08:00", 0).setMilestone(true);
    // task() takes whole days only, so the 1.5 days are set afterwards. That is Mon 8h plus Tue
    // 4h, up to 12:00.
    Task draft = task(file.addTask(), "Draft", "2024-03-04 08:00", "2024-03-05 12:00", 0);
    draft.setDuration(Duration.getInstance(1.5, TimeUnit.DAYS));
    // Review starts after the lunch hour: Tue 13:00-17:00 plus Wed 08:00-12:00 make 1 day.
    task(file.addTask(), "Review", "2024-03-05 13:00", "2024-03-06 12:00", 1)
        .addPredecessor(draft, RelationType.FINISH_START, Duration.getInstance(0, TimeUnit.DAYS));
    File out = File.createTempFile("halfdays", ".xml");
    out.deleteOnExit();
    new MSPDIWriter().write(file, out);
    return out;
  }

  /** Opens a file in a new main window as File > Open does, and waits until the views have it. */
  public static void openInMainFrame(String path) throws Exception {
    SwingUtilities.invokeAndWait(() -> new MainFrame());
    MainFrame.instance.open(path);
    // RefreshThread is waited for before ModeCheckThread. After each, the empty invokeAndWait lets
    // the events it queued run first.
    for (Class<?> step : new Class<?>[] { RefreshThread.class, ModeCheckThread.class }) {
      for (Thread t : Thread.getAllStackTraces().keySet())
        if (step.isInstance(t)) t.join();
      SwingUtilities.invokeAndWait(() -> { });
    }
  }

  private static Task task(Task task, String name, String start, String finish, int days) {
    task.setName(name);
    task.setStart(date(start));
    task.setFinish(date(finish));
    task.setDuration(Duration.getInstance(days, TimeUnit.DAYS));
    return task;
  }

  /**
   * Work and remaining work are equal, so no work counts as done, even on the 50 % complete
   * Design.
   */
  private static void assign(Task task, Resource resource, int hours) {
    ResourceAssignment assignment = task.addResourceAssignment(resource);
    assignment.setUnits(Double.valueOf(100));
    assignment.setStart(task.getStart());
    assignment.setFinish(task.getFinish());
    assignment.setWork(Duration.getInstance(hours, TimeUnit.HOURS));
    assignment.setRemainingWork(Duration.getInstance(hours, TimeUnit.HOURS));
    // The task's work adds up over its assignments: Test gets 16 + 16 = 32h. The first assignment
    // starts from 0.
    double before = task.getWork() == null ? 0 : task.getWork().getDuration();
    task.setWork(Duration.getInstance(before + hours, TimeUnit.HOURS));
  }
}
